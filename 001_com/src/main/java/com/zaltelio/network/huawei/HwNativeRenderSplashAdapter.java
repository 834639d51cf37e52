/*
 * Shows a native ad from HwNativeAd in a splash slot. loadSplashAd checks the config and starts
 * the SDK through HwInitManager. On success, loadAd builds a NativeAdInfo with ad type "7" and
 * asks HwNativeAd to load it. When the ad loads, the first ad in the returned list becomes the
 * hwNativeAd field and its media view becomes materialView; regist, getCustomView and destory then
 * use that stored ad, so they rely on a load having finished. Show, click and dismiss callbacks go
 * to eventListener with splashInfo.
 */
package com.zaltelio.network.huawei;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.utils.ContextHolder;
import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.common.e_2;
import com.zaltelio.adtype.splash.common.BaseSplashAdapter;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseAdInfo;
import com.zaltelio.core.utils.error.AdError;

public class HwNativeRenderSplashAdapter extends BaseSplashAdapter {
    private final String TAG = customTag + getClass().getSimpleName();
    private UMNSplashParams params;

    /**
     * Rebuilt on every loadAd call and handed to HwNativeAd.loadAd as the request info; callbacks
     * report splashInfo, not this object.
     */
    public NativeAdInfo<UMNCustomSplashAdapter> info;

    /**
     * Null until onAdLoaded stores the loaded ad, which is why destory checks it before
     * destroying.
     */
    private HwNativeAd hwNativeAd;

    /**
     * Runs the base teardown before the native ad's own; any exception is printed and not
     * rethrown, so teardown never throws to the caller.
     */
    @Override
    public void destory() {
        try {
            super.destory();
            if (hwNativeAd!=null){
                hwNativeAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hwNativeAd is only set in onAdLoaded, so this must be called after a successful load.
     */
    @Override
    public ViewGroup getCustomView() {
        return hwNativeAd.getCustomAdContainer();
    }

    /**
     * Reports a 500302 error and stops when mSdkConfig.appId or mSdkConfig.slotId is empty, and only loads
     * after the SDK init succeeds.
     */
    @Override
    public void loadSplashAd(final Context context, final BaseAdConfig adConfig) {
        createSplashInfo(adConfig);
        // Kept in a field because onAdLoaded passes it to inflate later, after the asynchronous
        // init and load.
        params = (UMNSplashParams)adConfig.devConfig;
        if (TextUtils.isEmpty(adConfig.mSdkConfig.appId) || TextUtils.isEmpty(adConfig.mSdkConfig.slotId)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302",  HwInitManager.getName() + "appid\u6216 slotid \u4e3a\u7a7a").withAdInfo(splashInfo));
            }
            return;
        }
        // Init gets the application context from ContextHolder, while the caller's context is
        // captured and used for the load itself.
        HwInitManager.getInstance().initSDK(ContextHolder.getContext(), adConfig, new com.zaltelio.core.common.InitCallback() {
            @Override
            public void onSuccess() {
                loadAd(context);
            }

            @Override
            public void onError(Throwable e) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("500302",  HwInitManager.getName() + "\u521d\u59cb\u5316\u5931\u8d25 " + e.getMessage()).withAdInfo(splashInfo));
                }
            }
        });
    }


    private void loadAd(Context context) {
        // Attaching this adapter and mBaseAdConfig lets the native loader tie its result back to
        // this splash adapter.
        info = new NativeAdInfo<UMNCustomSplashAdapter>();
        info.setAbsBaseAdapter(this);
        info.setBaseAdConfig(mBaseAdConfig);
        info.adType = "7";

        // Default native parameters, separate from the splash params field that this local name
        // hides inside loadAd.
        UMNNativeParams params = new UMNNativeParams.Builder().build();

        // This instance only carries the event callbacks; the field used afterwards comes from the
        // loaded result's adList.
        HwNativeAd hwNativeAd = new HwNativeAd(context, new e_2() {
            @Override
            public void onAdShow(com.zaltelio.adtype.splash.common.a splashAd) {
                showLog(TAG, "-----onAdShow");
                eventListener.onAdShow(splashInfo);
            }

            @Override
            public void onAdDismiss(com.zaltelio.adtype.splash.common.a splashAd) {
                showLog(TAG, "-----onAdDismiss");
                eventListener.onAdDismiss(splashInfo);
            }

            @Override
            public void onShowError(AdError error) {

            }

            @Override
            public void onAdClick(com.zaltelio.adtype.splash.common.a splashAd) {
                showLog(TAG, "-----onAdClick");
                eventListener.onAdClick(splashInfo);
            }
        });

        hwNativeAd.loadAd("7", info, params,adsSlotid, new com.zaltelio.adtype.nativead.common.NativeLoadListener() {
            @Override
            public void onNoAdError(AdError error) {
                showLog(TAG, "onAdFailed: " + error.toString());
                if (loadListener != null) {
                    // Every native failure becomes a -1000 no-fill error, and the platform code
                    // and message from the native error are kept.
                    AdError upError = new AdError("-1000", "\u6ca1\u6709\u5e7f\u544a\u586b\u5145", error.platformCode, error.platformMsg).withAdInfo(splashInfo);
                    loadListener.onNoAdError(upError);
                }
            }

            @Override
            public void onAdLoaded(BaseAdInfo info) {
                showLog(TAG, "------onAdLoaded ");
                // Qualified with the outer class because the local params in loadAd hides the
                // splash params field.
                inflate("华为广告",HwNativeRenderSplashAdapter.this.params);
                // Only a NativeAdInfo result supplies the ad; its first adList entry is taken as
                // the ad to render.
                if (info instanceof NativeAdInfo){
                    HwNativeRenderSplashAdapter.this.hwNativeAd = (HwNativeAd)((NativeAdInfo) info).adList.get(0);
                    materialView = HwNativeRenderSplashAdapter.this.hwNativeAd.getAdMediaView();
                }

                // Copies the material check status from the native result so the splash caller
                // sees the same value.
                splashInfo.checkMaterialStatus = info.checkMaterialStatus;

                loadListener.onAdLoaded(splashInfo);
            }

            @Override
            public void onTimeout() {

            }
        });
    }

    @Override
    public void regist(ViewGroup container) {
        // The base registration runs first; then the container and extraInfo are handed to the
        // loaded native ad.
        super.regist(container);
        hwNativeAd.regist(container,extraInfo);
    }
}
