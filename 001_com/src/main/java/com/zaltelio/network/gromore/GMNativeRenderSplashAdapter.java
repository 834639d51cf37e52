/*
 * Serves a splash ad by loading a GroMore native ad and relaying its events through the splash
 * base adapter. loadSplashAd checks the app and slot ids and initialises the SDK; after init,
 * loadGroMoreConfig loads at once if the mediation config is ready, otherwise it waits for the
 * config callback. loadAd then requests the native ad and, on success, prepares either a media
 * view or an image as the splash material. The loaded gmNativeAd is shared by isValid,
 * getCustomView, regist and destory, and getCustomView and regist rely on a successful load first.
 */
package com.zaltelio.network.gromore;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.utils.ContextHolder;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.adtype.nativead.common.NativeLoadListener;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.common.BaseSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseAdInfo;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

import java.util.List;

public class GMNativeRenderSplashAdapter extends BaseSplashAdapter {

    private final String TAG = customTag + GMNativeRenderSplashAdapter.class.getSimpleName();
    /**
     * Set only in onAdLoaded; stays null if the load fails, which isValid reports as invalid.
     */
    private GMNativeAd gmNativeAd;
    /**
     * Kept so the config callback, which may fire later, can still load with the caller's context.
     */
    public Context mContext;
    private UMNSplashParams params;


    private void loadAd(Context context) {

        NativeAdInfo uiTemplateAdInfo = new NativeAdInfo<>();
        uiTemplateAdInfo.setAbsBaseAdapter(this);
        uiTemplateAdInfo.setBaseAdConfig(mBaseAdConfig);

        uiTemplateAdInfo.adType = "7";

        UMNNativeParams nativeParams = new UMNNativeParams.Builder()
                .setSlotId(mBaseAdConfig.mSdkConfig.slotId).build();
        GMNativeAd ad = new GMNativeAd(context, nativeParams, mBaseAdConfig.mSdkConfig.slotId, uiTemplateAdInfo);

        ad.loadNativeAd("7", new NativeLoadListener() {
            @Override
            public void onAdLoaded(BaseAdInfo adInfo) {
                inflate("GroMore广告", params);

                // Only when bidType is 1 is the bidding eCPM from the native result copied onto
                // splashInfo.
                if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                    showLog(TAG, "price:" + adInfo.getBiddingEcpm());
                    GMNativeRenderSplashAdapter.this.splashInfo.setBiddingEcpm(adInfo.getBiddingEcpm());
                }
                if (adInfo instanceof NativeAdInfo) {
                    NativeAdInfo nativeInfo = (NativeAdInfo) adInfo;
                    // Only the first native ad in adList is used; any others are ignored.
                    gmNativeAd = (GMNativeAd) nativeInfo.adList.get(0);

                    showLog(TAG, "----onAdLoaded:type " + gmNativeAd.getAdType());
                    // For ad type "1" the SDK's media view becomes the material and the load is
                    // reported immediately; every other type takes the image path below.
                    if (gmNativeAd.getAdType() == "1") {
                        materialView = gmNativeAd.getAdMediaView();
                        loadListener.onAdLoaded(GMNativeRenderSplashAdapter.this.splashInfo);
                    } else {
                        // Prefers the main image URL and falls back to the first entry of the
                        // image list; if both are missing, url keeps whatever the main image call
                        // returned.
                        String url = gmNativeAd.getMainImageUrl();
                        if (TextUtils.isEmpty(url)) {
                            List<String> urlList = gmNativeAd.getImageUrlList();
                            if (urlList != null && urlList.size() > 0) {
                                url = urlList.get(0);
                            }
                        }

                        BaseAdInfo mSplashInfo = GMNativeRenderSplashAdapter.this.splashInfo;
                        // Copies the material check flag from the native result onto splashInfo
                        // before loadImg receives it.
                        mSplashInfo.checkMaterialStatus = adInfo.checkMaterialStatus;
                        loadImg(url, mSplashInfo);
                    }
                    // Registered after the material is set up; each callback is dropped silently
                    // when no event listener is set.
                    gmNativeAd.setNativeEventListener(new UMNNativeEventListener() {
                        @Override
                        public void onAdClicked() {
                            if (eventListener != null) {
                                eventListener.onAdClick(GMNativeRenderSplashAdapter.this.splashInfo);
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (eventListener != null) {
                                eventListener.onAdDismiss(GMNativeRenderSplashAdapter.this.splashInfo);
                            }
                        }

                        @Override
                        public void onAdExposure() {
                            if (eventListener != null) {
                                eventListener.onAdShow(GMNativeRenderSplashAdapter.this.splashInfo);
                            }
                        }
                    });

                }

            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onNoAdError(AdError error) {
                showLog(TAG, "onAdFailed: " + error.toString());
                if (loadListener != null) {
                    // Reports the failure under code -1000 while keeping the platform's own code
                    // and message, attached to splashInfo.
                    loadListener.onNoAdError(new AdError("-1000", "没有广告填充", error.platformCode, error.platformMsg).withAdInfo(GMNativeRenderSplashAdapter.this.splashInfo));
                }
            }
        });
    }

    /**
     * Held in a field so destory can unregister the same instance.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            showLog(TAG, "load ad " + "在config 回调中加载广告");
            loadAd(mContext);
        }
    };


    private void loadGroMoreConfig() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            showLog(TAG, "load ad " + "当前config配置存在，直接加载广告");
            loadAd(mContext);
        } else {
            showLog(TAG, "load ad " + "当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    @Override
    public ViewGroup getCustomView() {
        return gmNativeAd.getCustomAdContainer();
    }


    @Override
    public void loadSplashAd(Context context, BaseAdConfig baseAdConfig) {
        createSplashInfo(baseAdConfig);
        mContext = context;
        params = (UMNSplashParams) baseAdConfig.devConfig;
        // Both ids must be non-empty; otherwise the load fails with code 500302 without
        // initialising the SDK.
        if (!TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) && !TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId)) {
            // The application context from ContextHolder is used for init, while the caller's
            // context is kept for the ad load.
            GMInitManager.getInstance().initSDK(ContextHolder.getContext(), baseAdConfig, new InitCallback() {
                @Override
                public void onError(Throwable throwable) {
                    if (loadListener != null) {
                        // Init failure uses the same code 500302 as the missing-id case, with the
                        // throwable's message appended.
                        loadListener.onNoAdError(new AdError("500302", GMInitManager.getInstance().getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(splashInfo));
                    }
                }

                @Override
                public void onSuccess() {
                    loadGroMoreConfig();
                }
            });
        } else {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", GMInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(splashInfo));
            }
        }

    }

    @Override
    public boolean isValid() {
        if (gmNativeAd != null) {
            return gmNativeAd.isValid();
        }
        return false;
    }

    @Override
    public void destory() {
        // Exceptions during teardown are printed and swallowed, so destory never throws to its
        // caller.
        try {
            super.destory();

            if (gmNativeAd != null) {
                gmNativeAd.destroy();
            }

            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @Override
    public void regist(ViewGroup viewGroup) {
        // Base registration runs first, then the native ad is bound to the same view group
        // together with extraInfo.
        super.regist(viewGroup);
        gmNativeAd.regist(viewGroup, extraInfo);

    }
}
