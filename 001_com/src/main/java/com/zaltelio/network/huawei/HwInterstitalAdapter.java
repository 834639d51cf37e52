/*
 * Adapts a Huawei HMS InterstitialAd to UMNCustomInterstitalAdapter. loadInterstitalAd checks the
 * ids and initializes the SDK through HwInitManager. Its success callback runs loadAd, which
 * creates the ad, wires its listener and sends the request. Listener events go to loadListener for
 * load outcomes and to eventListener for show, click and dismiss. show displays the ad only once
 * the SDK reports it as loaded.
 */
package com.zaltelio.network.huawei;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

public class HwInterstitalAdapter extends UMNCustomInterstitalAdapter {

    private final String TAG = customTag + this.getClass().getSimpleName();

    private InterstitialAd interstitialAd;

    /**
     * Makes sure onAdShow is reported once, even though both onAdImpression and onAdOpened can
     * report it. Nothing here resets it, so a second load on the same adapter reports no show.
     */
    private boolean isAdShow = false;

    @Override
    public void loadInterstitalAd(Context context, BaseAdConfig baseAdConfig) {
        mContext = context;
        createADInfo(baseAdConfig);
        // An empty app id or slot id fails at once with error 500302, before any SDK work starts.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", HwInitManager.getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }
        // The application context goes to init, while the ad itself is built later from mContext.
        HwInitManager.getInstance().initSDK(context.getApplicationContext(), baseAdConfig, new InitCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("500302", HwInitManager.getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadAd();
            }
        });
    }

    private void loadAd() {
        // mContext is the context handed to loadInterstitalAd, stored there so this method can use
        // it after the init callback.
        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdId(adsSlotid);
        AdParam adParam = new AdParam.Builder().build();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showLog(TAG, "onAdLoaded");

                if (null != loadListener) {
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

            @Override
            public void onAdFailed(int i) {
                super.onAdFailed(i);
                showLog(TAG, "onAdFailed " + i);

                if (loadListener != null) {
                    // The SDK code is carried as text, for example onAdFailed(3) gives
                    // AdError("-1000", ..., "3", "").
                    loadListener.onNoAdError(new AdError("-1000", "没有广告填充", i + "", "").withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                showLog(TAG, "onAdImpression");

                // Whichever of impression or open arrives first sets isAdShow and reports the
                // show; the later one is dropped.
                if (eventListener != null && !isAdShow) {
                    isAdShow = true;
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                showLog(TAG, "onAdClicked");

                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showLog(TAG, "onAdClosed");

                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                showLog(TAG, "onAdOpened");

                if (eventListener != null && !isAdShow) {
                    isAdShow = true;
                    eventListener.onAdShow(absUbixInfo);
                }
            }

        });

        interstitialAd.loadAd(adParam);
    }

    @Override
    public void show(Activity activity) {
        try {
            // Does nothing unless a request has completed and isLoaded returns true; any exception
            // thrown by show is caught and not reported.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                showLog(TAG, "----show");
                interstitialAd.show(activity);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void destory() {

    }
}
