/*
 * Serves a splash ad built from a self-rendered native ad. loadSplashAd checks the ids and
 * initialises the SDK with the application context. loadAd then requests a type "7" native ad
 * through LxNativeAd. When it loads, type "1" ads supply their media view and report loaded at
 * once, while other ads first load their main image through loadImg. show runs handleSkip and then
 * regist, which binds the native ad to the splash layout and maps its close, click and exposure
 * events to the splash event listener. lxNativeAd is set only when an ad loads, so show and regist
 * depend on a successful load first.
 */
package com.zaltelio.network.lenovo;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.adtype.nativead.common.NativeLoadListener;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.common.BaseSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.SdkPlusConfig;
import com.zaltelio.core.common.BaseAdInfo;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;
import com.zaltelio.utils.ContextHolder;

public class LxNativeRenderSplashAdapter extends BaseSplashAdapter {
    private final String TAG = customTag + this.getClass().getSimpleName();
    private LxNativeAd lxNativeAd;
    /**
     * Read from devConfig in loadSplashAd and passed to inflate once an ad loads; the cast throws
     * if devConfig holds another params type.
     */
    private UMNSplashParams params;

    private void loadAd(Context context) {
        // The request info is built here rather than by createNativeInfo. It is marked as splash
        // with type "7" and carries this adapter and its config.
        NativeAdInfo info = new NativeAdInfo();
        info.setAbsBaseAdapter(this);
        info.setBaseAdConfig(mBaseAdConfig);
        info.isSplash = true;
        info.adType = "7";

        // interactionType is only logged and does not affect the request.
        int interactionType = SdkPlusConfig.getInteractionType(mBaseAdConfig.mSdkConfig.plusConfig);
        showLog(TAG,"loadAd: interactionType "+interactionType +"  "+clickType);

        new LxNativeAd(context).loadAd(
                "7",
                info,
                adsSlotid,
                new NativeLoadListener() {
                    @Override
                    public void onAdLoaded(BaseAdInfo nativeInfo) {

                        showLog(TAG, "----onAdLoaded");

                        // Casts the first entry of the result to LxNativeAd, so the result list is
                        // expected to hold LxNativeAd objects.
                        lxNativeAd = (LxNativeAd) ((NativeAdInfo) nativeInfo).adList.get(0);
                        //调用show之前先调用inflate
                        inflate("联想广告", params);

                        // Type "1" uses the ad's media view as materialView and reports loaded
                        // straight away. Any other type reports only through loadImg once the
                        // image is fetched.
                        if (lxNativeAd.getAdType() == "1") {
                            showLog(TAG, "----onAdLoaded getAdMediaView ");
                            materialView = lxNativeAd.getAdMediaView();
                            loadListener.onAdLoaded(nativeInfo);
                        } else {
                            String mainUrl = lxNativeAd.getMainImageUrl();
                            // Falls back to the first URL in the image list when the main image
                            // URL is empty.
                            if(TextUtils.isEmpty(mainUrl)){
                                mainUrl = (String) lxNativeAd.getImageUrlList().get(0);
                            }
                            // Copies the loaded info's material-check flag onto splashInfo before
                            // loadImg receives splashInfo.
                            splashInfo.checkMaterialStatus = nativeInfo.checkMaterialStatus;
                            loadImg(mainUrl, splashInfo);
                        }
                    }

                    @Override
                    public void onNoAdError(AdError ubixAdError) {
                        showLog(TAG, "onAdFailed: " + ubixAdError.toString());
                        if (loadListener != null) {
                            // Re-wraps the native failure as a -1000 no-fill error that keeps the
                            // platform code and message, tagged with splashInfo rather than the
                            // native info.
                            loadListener.onNoAdError(
                                    new AdError("-1000","没有广告填充",
                                            ubixAdError.platformCode,ubixAdError.platformMsg).withAdInfo(splashInfo));
                        }
                    }

                    @Override
                    public void onTimeout() {

                    }
                });
    }

    @Override
    public void show(final ViewGroup rootLayout) {

        // Skip handling is set up before registration, and regist calls resetSkip only after
        // binding succeeds.
        handleSkip();
        regist(rootLayout);
    }

    @Override
    public void destory() {
        // Base cleanup runs first, then the native ad is destroyed if one loaded. Exceptions are
        // printed, not rethrown.
        try {
            super.destory();


            UMNCustomNativeAd nativeAd1 = lxNativeAd;
            if (nativeAd1 != null) {
                nativeAd1.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void performClick() {
    }


    @Override
    public void loadSplashAd(final Context context, BaseAdConfig baseAdConfig) {
        createSplashInfo(baseAdConfig);
        params = (UMNSplashParams) baseAdConfig.devConfig;

        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId)
        ) {
            AdLoadListener listener = this.loadListener;
            if (listener != null) {
                listener.onNoAdError(
                        new AdError("500302", LxInitManager.getName() + "appid或 slotid 为空").withAdInfo(splashInfo));
            }
            return;
        }
        // Init uses the application context from ContextHolder, while loadAd uses the caller's
        // context.
        LxInitManager.getInstance().initSDK(ContextHolder.getContext(), baseAdConfig, new InitCallback() {
            @Override
            public void onError(Throwable throwable) {
                AdLoadListener listener = loadListener;
                if (listener != null) {
                    listener.onNoAdError(
                            new AdError("500302", LxInitManager.getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(splashInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadAd(context);
            }
        });

    }

    @Override
    public void regist(final ViewGroup rootLayout) {

        try {
            // Uses the rootLayout field, not the parameter, for setRootView and super.regist; the
            // parameter goes only to registSplash.
            lxNativeAd.setRootView(this.rootLayout);
            super.regist(this.rootLayout);
            // Maps the native ad's close, click and exposure events to splash dismiss, click and
            // show, each skipped when no eventListener is set.
            lxNativeAd.setNativeEventListener(new UMNNativeEventListener() {

                @Override
                public void onAdClose() {
                    showLog(TAG, "-----onAdClose");
                    if (eventListener != null) {
                        eventListener.onAdDismiss(splashInfo);
                    }
                }

                @Override
                public void onAdClicked() {
                    showLog(TAG, "-----onAdClicked");
                    if (eventListener != null) {
                        eventListener.onAdClick(splashInfo);;
                    }
                }

                @Override
                public void onAdExposure() {
                    showLog(TAG, "-----onAdExposure");
                    if (eventListener != null) {
                        eventListener.onAdShow(splashInfo);
                    }
                }

            });
            lxNativeAd.registSplash(rootLayout, extraInfo);
            resetSkip();
        } catch (Exception e) {
            showLog(TAG, "-----regist Exception " + e.getMessage());
        }

    }

}
