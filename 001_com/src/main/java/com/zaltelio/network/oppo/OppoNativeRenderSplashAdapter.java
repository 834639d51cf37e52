/*
 * Turns a native ad from the platform's own native loader into a splash ad. loadSplashAd checks
 * appId and slotId, initializes the SDK through OppoInitManager, and calls loadAd only when init
 * succeeds. loadAd loads through an OppoNativeAd and, on success, keeps the first entry of the
 * returned adList in oppoNativeAd; getCustomView, isValid, regist and destory all read that field
 * afterwards. Depending on the ad's type, the material is either a media view, reported as loaded
 * at once, or an image URL handed to loadImg. Clicks, closes and exposures of that ad are
 * forwarded to eventListener with splashInfo.
 */
package com.zaltelio.network.oppo;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.utils.ContextHolder;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.common.BaseSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseAdInfo;
import com.zaltelio.core.utils.error.AdError;

import java.util.List;

public class OppoNativeRenderSplashAdapter extends BaseSplashAdapter {
    private final String TAG = customTag + OppoNativeRenderSplashAdapter.class.getSimpleName();
    /**
     * Set in loadSplashAd from devConfig and passed to inflate once the native load succeeds.
     */
    private UMNSplashParams params;

    /**
     * Assigned only inside the load callback, so it stays null until a load succeeds; until then
     * isValid returns false and destory skips it.
     */
    private OppoNativeAd oppoNativeAd;

    private void loadAd(Context mContext) {
        NativeAdInfo info = new NativeAdInfo();
        info.setAbsBaseAdapter(this);
        info.setBaseAdConfig(mBaseAdConfig);
        // The same type string "7" is also passed to the OppoNativeAd constructor below.
        info.adType = "7";
        UMNNativeParams adSlot = new UMNNativeParams.Builder().setSlotId(mBaseAdConfig.mSdkConfig.slotId).build();

        OppoNativeAd nativeAd = new OppoNativeAd(mContext, "7", mBaseAdConfig.mSdkConfig.slotId, info);
        nativeAd.loadNativeAd(new com.zaltelio.adtype.nativead.common.NativeLoadListener() {
            @Override
            public void onAdLoaded(BaseAdInfo nativeInfo) {
                inflate("OPPO广告",params);

                // The price is copied only for bidding slots (bidType 1), and this happens before
                // either material branch, so on the media-view path splashInfo already carries the
                // ecpm when onAdLoaded fires.
                if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                    showLog(TAG, "price:" + nativeInfo.getBiddingEcpm());
                    splashInfo.setBiddingEcpm(nativeInfo.getBiddingEcpm());
                }

                if (nativeInfo instanceof NativeAdInfo) {
                    // Only the first entry of adList is used; it replaces the field and becomes
                    // the ad that the event listener below is attached to.
                    oppoNativeAd = (OppoNativeAd) ((NativeAdInfo) nativeInfo).adList.get(0);

                    // On this branch the media view becomes materialView and the load is reported
                    // straight away; the other branch reports it through loadImg instead.
                    if (oppoNativeAd.getAdType() == "1") {

                        materialView = oppoNativeAd.getAdMediaView();

                        loadListener.onAdLoaded(nativeInfo);

                    } else {


                        // The main image URL is preferred, with the first entry of the image list
                        // as fallback; for example, an empty main URL with list [a, b] gives a,
                        // and if both are empty imgUrl is still passed on as it is.
                        String imgUrl = oppoNativeAd.getMainImageUrl();

                        if (TextUtils.isEmpty(imgUrl)) {
                            List<String> imgUrlList = oppoNativeAd.getImageUrlList();

                            if (imgUrlList != null && imgUrlList.size() > 0) {
                                imgUrl = imgUrlList.get(0);
                            }
                        }

                        // Copied before loadImg so that splashInfo carries the native ad's
                        // material-check setting during the image load.
                        splashInfo.checkMaterialStatus = nativeInfo.checkMaterialStatus;

                        loadImg(imgUrl, splashInfo);
                    }

                    // Attached after the load result is reported; each callback checks
                    // eventListener for null before forwarding.
                    oppoNativeAd.setNativeEventListener(new UMNNativeEventListener() {
                        @Override
                        public void onAdClicked() {

                            if (eventListener != null) {
                                eventListener.onAdClick(splashInfo);
                            }

                        }

                        @Override
                        public void onAdClose() {
                            if (eventListener != null) {
                                eventListener.onAdDismiss(splashInfo);
                            }
                        }

                        @Override
                        public void onAdExposure() {
                            // 广告曝光回调
                            if (eventListener != null) {
                                eventListener.onAdShow(splashInfo);
                            }
                        }
                    });
                }
            }

            @Override
            public void onNoAdError(AdError error) {
                // The failure reaches loadListener as a -1000 error that keeps the platform's own
                // code and message and carries splashInfo.
                showLog(TAG, "onAdFailed: " + error.toString());

                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("-1000", "没有广告填充", error.platformCode, error.platformMsg).withAdInfo(splashInfo));
                }
            }

            @Override
            public void onTimeout() {
            }
        });
    }

    @Override
    public void destory() {
        // The base class is torn down first, then the native ad; an exception from either is
        // printed and not rethrown.
        try {
            super.destory();
            if (oppoNativeAd != null) {
                oppoNativeAd.destroy();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewGroup getCustomView() {
        // Reads the container of the ad kept by the last successful load.
        return oppoNativeAd.getCustomAdContainer();
    }

    @Override
    public boolean isValid() {
        if (oppoNativeAd != null) {
            return oppoNativeAd.isValid();
        }
        return false;
    }

    @Override
    public void loadSplashAd(Context mContext, BaseAdConfig baseAdConfig) {
        // Creates splashInfo first, so that every error path below can attach it.
        createSplashInfo(baseAdConfig);

        params = (UMNSplashParams) baseAdConfig.devConfig;

        // If either id is empty, a 500302 error is sent and the SDK is never initialized.
        if (!(TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId))) {

            // Both init and loadAd use the context from ContextHolder, not the mContext passed in.
            OppoInitManager.getInstance().initSDK(ContextHolder.getContext(), baseAdConfig, new com.zaltelio.core.common.InitCallback() {
                @Override
                public void onError(Throwable error) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError("500302", OppoInitManager.getInstance().getName() + "初始化失败 " + error.getMessage()).withAdInfo(splashInfo));
                    }
                }

                @Override
                public void onSuccess() {
                    loadAd(ContextHolder.getContext());
                }
            });
        } else {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", OppoInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(splashInfo));
            }
        }
    }

    @Override
    public void regist(ViewGroup view) {
        super.regist(view);
        // Registers the view with the base class first, then with the native ad together with
        // extraInfo.
        oppoNativeAd.regist(view,extraInfo);
    }
}
