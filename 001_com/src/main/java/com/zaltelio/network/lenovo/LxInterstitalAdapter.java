/*
 * Interstitial adapter that validates the ids, waits for the shared init manager, then creates and
 * loads one SDK interstitial. SDK load results go to loadListener as loaded or no-ad, and display
 * events go to eventListener as show, click or dismiss, each tagged with absUbixInfo. show acts
 * only after loadAd has created the interstitial, and destory releases it.
 */
package com.zaltelio.network.lenovo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lenovo.sdk.ads.LXError;
import com.lenovo.sdk.ads.interstitial.LXInterstitial;
import com.lenovo.sdk.ads.interstitial.LXInterstitialEventListener;
import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

public class LxInterstitalAdapter extends UMNCustomInterstitalAdapter {

    private final String TAG = customTag + LxInitManager.getName();

    /**
     * Replaced on each successful init path, and null until loadAd has run.
     */
    private LXInterstitial interstitial;

    @Override
    public void destory() {
        // Does nothing if no interstitial was ever created.
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    @Override
    public void loadInterstitalAd(Context context, BaseAdConfig baseAdConfig) {
        this.mContext = context;
        createADInfo(baseAdConfig);
        // Unlike the banner adapter, the slot check uses adsSlotid rather than mSdkConfig.slotId.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            AdLoadListener loadListener = this.loadListener;
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", LxInitManager.getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }

        LxInitManager.getInstance().initSDK(context.getApplicationContext(), baseAdConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onError(Throwable throwable) {
                AdLoadListener loadListener = LxInterstitalAdapter.this.loadListener;
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("500302", LxInitManager.getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(absUbixInfo));
                }
            }
        });

    }

    /**
     * mContext must be an Activity, or the cast throws. Because this runs inside the init
     * callback, that exception reaches onError and is reported as an init failure.
     */
    private void loadAd() {
        showLog(TAG, "---mubixSlotId：" + adsSlotid);
        interstitial = new LXInterstitial((Activity) mContext, adsSlotid, new LXInterstitialEventListener() {

            // An SDK error without details is ignored. Otherwise it is reported as a -1000 no-fill
            // with the SDK's code and message attached.
            public void onError(LXError lxError) {
                if (lxError != null) {
                    showLog(TAG, "onResourceLoadFail：" + lxError.getErrorMsg());
                    AdLoadListener loadListener = LxInterstitalAdapter.this.loadListener;
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError("-1000", "没有广告填充", lxError.getErrorCode() + "", lxError.getErrorMsg()).withAdInfo(absUbixInfo));
                    }
                }
            }

            public void onReceive() {
                showLog(TAG, "---onReceive：ecpm: " + interstitial.getECPM());
                if (loadListener != null) {
                    // For bidType 1, the SDK's eCPM becomes the bidding price before onAdLoaded is
                    // reported.
                    if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                        absUbixInfo.setBiddingEcpm(interstitial.getECPM());
                    }
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

            public void onClosed() {
                showLog(TAG, "onClosed：");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            public void onADExposed() {
                showLog(TAG, "onAdShow：");
                if (eventListener != null) {
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            public void onADClicked() {
                showLog(TAG, "onClicked：");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }
        });
        // Loading starts only after the listener is in place, so every result arrives through the
        // callbacks above.
        interstitial.loadAD();
    }


    @Override
    public void show(Activity activity) {
        // Does nothing before loadAd has created the interstitial, or when the activity is null or
        // finishing.
        if (interstitial != null && activity != null && !activity.isFinishing()) {
            interstitial.showAD(activity);
        }
    }
}
