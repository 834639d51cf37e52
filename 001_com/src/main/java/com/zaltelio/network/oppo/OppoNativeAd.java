/*
 * Wraps an OPPO self-rendered native ad for the mediation layer's custom native ad type. The
 * constructor builds the OPPO loader and loadNativeAd starts it. The load callback copies the
 * first item's text, images and material type into this object, saves the eCPM for bidding slots
 * and reports the load. The host then takes a container from getCustomAdContainer and, for video,
 * a MediaView from getAdMediaView, and calls regist to bind them, report the bid win and forward
 * click, exposure and video events. unifiedADData, mContainer and mMediaView carry state across
 * these steps, and clear releases it.
 */
package com.zaltelio.network.oppo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.utils.error.AdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OppoNativeAd extends UMNCustomNativeAd {


    private final static String TAG = "----" + OppoNativeAd. class.getSimpleName();
    public WeakReference<Context> mContext;
    public Context mApplicationContext;
    public NativeAdvanceAd mNativeAdvanceAd;
    /**
     * onAdFailed reports through this listener, which loadNativeAd copies from loadListener only
     * after the OPPO load has been started.
     */
    public AdLoadListener innerListener;

    /**
     * First item of the OPPO load result, null until onAdSuccess runs; each method that uses it
     * checks it for null first.
     */
    public INativeAdvanceData unifiedADData;
    /**
     * Built by getCustomAdContainer and bound to the ad in regist, so the host must ask for the
     * container before calling regist.
     */
    public NativeAdvanceContainer mContainer;
    /**
     * Built, for video creatives only, by getAdMediaView and then reused; regist binds video
     * events only when it exists.
     */
    public MediaView mMediaView;


    public OppoNativeAd(final Context activity, String adRequestType, String posId, com.zaltelio.adtype.nativead.common.NativeAdInfo nativeInfo) {
        mApplicationContext = activity.getApplicationContext();
        mContext = new WeakReference<>(activity);
        configInfo = nativeInfo;

        mNativeAdvanceAd = new NativeAdvanceAd(activity, posId, new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                try {
                    // Only the first item is used. A null or empty list makes no callback, and an
                    // exception in this block is caught and dropped, also with no callback.
                    if (list != null && list.size() > 0) {
                        setAdData(list.get(0));

                        // A bidding slot (mSdkConfig.bidType == 1) copies the OPPO eCPM into nativeInfo;
                        // regist later reads it back to report the win price.
                        boolean isBidding = nativeInfo.getBaseAdConfig().mSdkConfig.bidType == 1;
                        if (isBidding) {
                            showLog(TAG, "price:" + list.get(0).getECPM());
                            nativeInfo.setBiddingEcpm(list.get(0).getECPM());
                        }

                        showLog(TAG, "onADLoaded info hashcode " + nativeInfo.hashCode());
                        // The list handed back holds only this object, so the cast below gives
                        // back this same instance.
                        ArrayList<com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd> arrayList1 = new ArrayList<>();
                        arrayList1.add(OppoNativeAd.this);
                        nativeInfo.adList = arrayList1;
                        OppoNativeAd ad = (OppoNativeAd) arrayList1.get(0);
                        // getAdType returns the materialType set in setAdData, so creative type 13
                        // gives "1" and isVideo true, and any other type gives "2" and false.
                        boolean isVideo = ad.getAdType().equals("1");
                        loadCallback(isVideo, adRequestType, 15);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                showLog(TAG, " onError " + msg);
                if (innerListener != null) {
                    // Reported as -1000 with OPPO's code and message attached; nothing is reported
                    // while innerListener is still null.
                    innerListener.onNoAdError(new AdError("-1000", "没有广告填充", code + "", msg).withAdInfo(nativeInfo));
                }

            }
        });

    }

    private void setAdData(INativeAdvanceData unifiedADData) {
        this.unifiedADData = unifiedADData;
        setTitle(unifiedADData.getTitle());
        setAdSource("OPPO");
        setDescriptionText(unifiedADData.getDesc());
        // The first image becomes the main image, and every image URL, the first included, goes
        // into the list; with no images neither is set.
        if (unifiedADData.getImgFiles() != null && unifiedADData.getImgFiles().size() > 0) {
            setMainImageUrl(unifiedADData.getImgFiles().get(0).getUrl());
            ArrayList<String> arrayList = new ArrayList<>();
            for (INativeAdFile imgUrl : unifiedADData.getImgFiles()) {
                arrayList.add(imgUrl.getUrl());
            }
            setImageUrlList(arrayList);
        }
        setVideoDuration(unifiedADData.getVideoDuration());
        if (unifiedADData.getIconFiles() != null && unifiedADData.getIconFiles().size() > 0) {
            setIconImageUrl(unifiedADData.getIconFiles().get(0).getUrl());
        }
        setNativeInteractionType(0);

        if (unifiedADData.getCreativeType() == 13) {//视频素材类型
            showLog(TAG, "-----Video");
            materialType = "1";
        } else {
            showLog(TAG, "-----IMAGE_TYPE");
            materialType = "2";
        }
        setAdType(materialType);

    }


    @Override
    public void clear(View container) {
        // Pauses, releases the OPPO data and destroys the loader, then drops the cached views so
        // later calls build new ones.
        super.clear(container);
        onPause();
        if (unifiedADData != null)
            unifiedADData.release();
        if (mNativeAdvanceAd != null)
            mNativeAdvanceAd.destroyAd();
        if (mMediaView != null)
            mMediaView = null;
        if (mContainer != null)
            mContainer = null;
    }


    @Override
    public View getAdMediaView(Object... object) {
        if (unifiedADData != null) {
            if (unifiedADData.getCreativeType() == 13) {
                // Repeated calls return the same view, so regist binds the MediaView the host
                // actually placed.
                if (mMediaView != null)
                    return mMediaView;

                mMediaView = new MediaView(mApplicationContext);
                mMediaView.setBackgroundColor(Color.BLACK);
                // A newly built view has no layout params yet, so this falls back to full width
                // and wrapped height.
                ViewGroup.LayoutParams layoutParams = mMediaView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                mMediaView.setLayoutParams(layoutParams);

                return mMediaView;
            } else {
                // Image creatives, and calls made before any data has loaded, fall back to the
                // base class view.
                return super.getAdMediaView(object);
            }
        } else {
            return super.getAdMediaView(object);
        }
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        if (unifiedADData != null) {
            // Each call builds a new container and replaces the stored one; before load it returns
            // whatever mContainer already holds, which is null at first.
            mContainer = new NativeAdvanceContainer(mApplicationContext);
        }
        return mContainer;
    }

    @Override
    public boolean isValid() {
        if (unifiedADData != null) {
            return unifiedADData.isAdValid();
        }
        return false;
    }

    /**
     * loadListener is stored before the load starts, but innerListener is set from it only after
     * loadAd returns.
     */
    public void loadNativeAd(AdLoadListener ubixLoadNativeAdListener) {

        this.loadListener = ubixLoadNativeAdListener;
        mNativeAdvanceAd.loadAd();
        innerListener = loadListener;


    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void regist(ViewGroup viewGroup, UMNNativeExtraInfo extraInfo) {

        try {
            if (unifiedADData != null) {

                boolean isBidding = configInfo.getBaseAdConfig().mSdkConfig.bidType == 1;
                // For bidding slots the eCPM saved at load time is set as the bid, and the win
                // notice carries the value OppoBiddingUtils.notifyWin derives from it and
                // mBiddingPriceConfig.
                if (isBidding) {
                    unifiedADData.setBidECPM(configInfo.getBiddingEcpm());
                    unifiedADData.notifyRankWin(OppoBiddingUtils.notifyWin(configInfo.getBiddingEcpm(), mBiddingPriceConfig));
                    showLog(TAG, "setBidECPM：" + configInfo.getBiddingEcpm());
                    showLog(TAG, "notifyRankWin：" + OppoBiddingUtils.notifyWin(configInfo.getBiddingEcpm(), mBiddingPriceConfig));
                }

                // Binds the container from getCustomAdContainer together with the host's clickable
                // views; if that was never called, mContainer is null here.
                unifiedADData.bindToView(viewGroup.getContext(), mContainer, extraInfo.getClickViewList());

                if (mMediaView != null) {
                    unifiedADData.bindMediaView(viewGroup.getContext(), mMediaView, new INativeAdvanceMediaListener() {
                        @Override
                        public void onVideoPlayStart() {
                            showLog(TAG, "onVideoPlayStart");
                            notifyAdVideoStart();
                        }

                        @Override
                        public void onVideoPlayComplete() {
                            showLog(TAG, "onVideoPlayComplete");
                            notifyAdVideoEnd();
                        }

                        @Override
                        public void onVideoPlayError(int code, String msg) {
                            showLog(TAG, "onVideoPlayError");
                            notifyAdVideoError();
                        }
                    });

                    // Splash placements centre the video. The cast needs the media view to hold
                    // FrameLayout params by now, and any other params type throws into the catch
                    // below, which skips the interact listener.
                    if (configInfo.getBaseAdConfig().devConfig instanceof UMNSplashParams) {
                        FrameLayout.LayoutParams mediaViewLayoutParams = (FrameLayout.LayoutParams) mMediaView.getLayoutParams();
                        mediaViewLayoutParams.gravity = Gravity.CENTER;
                    }
                }

                // Clicks and exposures go to the base class notifiers; OPPO interaction errors are
                // ignored.
                unifiedADData.setInteractListener(new INativeAdvanceInteractListener() {
                    @Override
                    public void onClick() {
                        showLog(TAG, "onAdClicked");
                        notifyAdClicked();
                    }

                    @Override
                    public void onShow() {
                        showLog(TAG, "onAdShow");
                        notifyAdExposure();
                    }

                    @Override
                    public void onError(int result, String msg) {
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
