/*
 * Wraps one Huawei self-rendered NativeAd as a UMNCustomNativeAd. loadAd builds a NativeAdLoader
 * with a loaded listener and an event listener, sets video muting, size and images, and sends the
 * request. On load, the ad's title and description are copied onto this wrapper, the wrapper
 * becomes the only entry of nativeInfo.adList, and loadCallback reports whether the ad has video.
 * Rendering then uses one shared NativeView: getCustomAdContainer and getAdMediaView create or
 * reuse it, and regist binds the media content and the ad to it. Impressions and clicks go to
 * splashEventListener when one was given, and otherwise to the notify methods.
 */
package com.zaltelio.network.huawei;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdSize;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.adtype.splash.common.e_2;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.utils.error.AdError;

import java.util.ArrayList;

public class HwNativeAd extends UMNCustomNativeAd {
    private final String TAG = "----" + this.getClass().getSimpleName();


    private Context context;

    /**
     * Optional. When it is non-null, it receives impression and click events with a null argument,
     * in place of this wrapper's own notifications.
     */
    private e_2 splashEventListener;//开屏事件监听

    //自渲染
    private com.huawei.hms.ads.nativead.NativeAd hwNativeAd;

    //容器
    private NativeView nativeView;
    //视频
    private MediaView mediaView;

    public HwNativeAd(Context context, e_2 listener) {
        this.context = context;
        splashEventListener = listener;
    }

    /**
     * The listener and info are stored before the request so that the callbacks can reach them.
     * type is passed to loadCallback unchanged, and the loader requests adsSlotid, not
     * nativeParams.slotId.
     */
    public void loadAd(String type, NativeAdInfo nativeInfo, UMNNativeParams nativeParams, String adsSlotid, com.zaltelio.core.common.AdLoadListener loadListener) {
        this.loadListener = loadListener;
        this.configInfo = nativeInfo;
        showLog(TAG, "slotId: " + adsSlotid);
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(context, adsSlotid);
        builder.setNativeAdLoadedListener(new com.huawei.hms.ads.nativead.NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.huawei.hms.ads.nativead.NativeAd nativeAd) {
                hwNativeAd = nativeAd;
                setData(nativeAd);

                int template = nativeInfo.getBaseAdConfig().mSdkConfig.bidType;
                ArrayList nativeAds = new ArrayList<>();
                nativeAds.add(HwNativeAd.this);
                // The list holds only this wrapper and replaces whatever adList held before.
                nativeInfo.adList = nativeAds;

                VideoOperator videoPlayer = nativeAd.getVideoOperator();

                setAdType("1");
                // hasVideo from the ad's VideoOperator decides the first loadCallback argument.
                loadCallback(videoPlayer.hasVideo(), type, 9);
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdLeave() {
                super.onAdLeave();

            }

            @Override
            public void onAdFailed(int errorCode) {
                super.onAdFailed(errorCode);
                // The log names nativeParams.slotId, and the SDK error code becomes the third
                // AdError argument as text.
                showLog(TAG, "onAdFailed " + errorCode + " id:" + nativeParams.slotId);
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("-1000", "没有广告填充", errorCode + "", "").withAdInfo(nativeInfo));
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                // A splash listener takes over exposure reporting; notifyAdExposure runs only when
                // no splash listener was given.
                if (splashEventListener != null) {
                    splashEventListener.onAdShow(null);
                } else {
                    notifyAdExposure();
                }
                showLog(TAG, "nativeAdExposure");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                showLog(TAG, "nativeAdClick");
                if (splashEventListener != null) {
                    splashEventListener.onAdClick(null);
                } else {
                    notifyAdClicked();
                }
            }
        });
        // The video starts muted by default. If reading plusConfig throws, for example because the
        // config chain is null, the default stays.
        boolean isVideoPlayMute = true;
        try {
            isVideoPlayMute = getVideoPlayMute(configInfo.getBaseAdConfig().mSdkConfig.plusConfig);
        } catch (Exception e) {
        }
        VideoConfiguration configuration = new VideoConfiguration.Builder()
                .setStartMuted(isVideoPlayMute)
                .build();
        // Requests an ad sized to the width and height in nativeParams, allows several image URLs,
        // and applies the mute setting from above.
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)//设置“广告标识”显示的位置
                .setVideoConfiguration(configuration)//配置视频播放器
                .setAdSize(new AdSize(nativeParams.width, nativeParams.height))
                .setRequestMultiImages(true)//设置“是否要求返回多图片URL”
                .build();

        com.huawei.hms.ads.nativead.NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
        //调用loadAd()发起广告请求，当广告返回成功时，会回调到onNativeAdLoaded()，返回为原生广告实例。
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    @Override
    public View getAdMediaView(Object... datas) {
        // Reuses the shared NativeView if one exists and builds a fresh MediaView on every call;
        // any failure, such as no loaded ad yet, returns null.
        try {
            if (nativeView == null) {
                nativeView = new NativeView(context);
            }
            mediaView = new MediaView(context);

            nativeView.setMediaView(mediaView);
            showLog(TAG, "---getAdMediaView: " + (mediaView == null));
            mediaView.setMediaContent(hwNativeAd.getMediaContent());
            return mediaView;
        } catch (Throwable E) {
            return null;
        }

    }

    @Override
    public ViewGroup getCustomAdContainer() {
        showLog(TAG, "---getCustomAdContainer: ");
        // Made lazily, and shared with getAdMediaView.
        if (nativeView == null) {
            nativeView = new NativeView(context);
        }
        return nativeView;
    }

    @Override
    public void regist(ViewGroup viewGroup, UMNNativeExtraInfo extrasInfo) {
        showLog(TAG, "------regist");
        // Attaches the media view to the current container, which getCustomAdContainer may have
        // made.
        if(null != mediaView){
            // Only a media view made by getAdMediaView is re-attached; otherwise the one already
            // held by nativeView is used.
            nativeView.setMediaView(mediaView);
        }
        // Needs nativeView set by getCustomAdContainer or getAdMediaView, and hwNativeAd set by a
        // completed load. The ad is bound to the container last, after its media content is in
        // place.
        nativeView.getMediaView().setMediaContent(hwNativeAd.getMediaContent());
        nativeView.setNativeAd(hwNativeAd);

    }

    private void setData(com.huawei.hms.ads.nativead.NativeAd nativeAd) {
        showLog(TAG, "-----title " + nativeAd.getTitle() + " desc:" + nativeAd.getDescription());
        setTitle(nativeAd.getTitle());
        setDescriptionText(nativeAd.getDescription());
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }
}
