/*
 * Connects the OPPO interstitial SDK to the mediation's custom interstitial adapter.
 * loadInterstitalAd stores the context and builds the ad info, then checks appId and adsSlotid. It
 * initializes the SDK through OppoInitManager and runs loadAd on success. loadAd creates the
 * InterstitialAd on the stored Activity and maps SDK events to loadListener and eventListener.
 * show works on the Activity stored at load time: when bidType is 1 it reports the bid win with a
 * shaded price, then displays the ad unless that Activity is finishing.
 */
package com.zaltelio.network.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

public class OppoInterstitalAdapter extends UMNCustomInterstitalAdapter {

    private final String TAG = customTag + OppoInitManager.getInstance().getName();

    private InterstitialAd mInterstitialAd;

    /**
     * When mContext is not an Activity, no ad is created and the load ends with an error
     * callback.
     */
    private void loadAd() {

        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // adsSlotid is the inherited slot field that was checked as non-empty in
            // loadInterstitalAd.
            mInterstitialAd = new InterstitialAd(activity, adsSlotid);
            mInterstitialAd.setAdListener(new IInterstitialAdListener() {
                @Override
                public void onAdReady() {
                    showLog(TAG, "onAdReady");
                    try {
                        if (loadListener != null) {
                            // With bidType 1, the eCPM is copied into absUbixInfo before
                            // onAdLoaded, so the price reaches the caller with the load result.
                            if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                                showLog(TAG, "price:" + mInterstitialAd.getECPM());
                                absUbixInfo.setBiddingEcpm(mInterstitialAd.getECPM());
                            }

                            loadListener.onAdLoaded(absUbixInfo);
                        }
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onAdShow() {
                    showLog(TAG, "onAdShow");
                    if (eventListener != null) {
                        eventListener.onAdShow(absUbixInfo);
                    }
                }

                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onAdFailed(int i, String s) {
                    showLog(TAG, "onAdFailed " + s);
                    if (loadListener != null) {
                        // No-fill maps to -1000, with the SDK's numeric code passed as a string
                        // and its message kept.
                        loadListener.onNoAdError(new AdError("-1000", "没有广告填充", i+"", s ).withAdInfo(absUbixInfo));
                    }
                }

                @Override
                public void onAdClick() {
                    showLog(TAG, "onAdClick");
                    if (eventListener != null) {
                        eventListener.onAdClick(absUbixInfo);
                    }
                }

                @Override
                public void onAdClose() {
                    showLog(TAG, "onAdClose");
                    if (eventListener != null) {
                        eventListener.onAdDismiss(absUbixInfo);
                    }
                }
            });
            mInterstitialAd.loadAd();
        } else {
            showLog(TAG, "load Error ");
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("-1019", OppoInitManager.getInstance().getName() + " context 不能转换为activity").withAdInfo(absUbixInfo));
            }
        }

    }

    @Override
    public void destory() {
        // The ad exists only if loadAd reached the Activity branch; otherwise nothing is released.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
        }
    }

    @Override
    public void loadInterstitalAd(Context mContext, BaseAdConfig baseAdConfig) {
        // Stored first because loadAd and show both read mContext later, from the init callback
        // and from the caller.
        this.mContext = mContext;
        createADInfo(baseAdConfig);

        // A null or empty appId or slot id ends the load with 500302 before any SDK init is
        // requested.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", OppoInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }

        // The SDK is initialized with the application context, while the ad itself is built later
        // on the Activity in mContext.
        OppoInitManager.getInstance().initSDK(mContext.getApplicationContext(), baseAdConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onError(Throwable error) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("500302", OppoInitManager.getInstance().getName() + "初始化失败 " + error.getMessage()).withAdInfo(absUbixInfo));
                }
            }
        });

    }

    @Override
    public void show(Activity activity) {
        if (mContext != null && mContext instanceof Activity) {
            Activity activity1 = (Activity) mContext;
            // The own eCPM is set as the bid, and the win is reported with the price shaded by
            // OppoBiddingUtils.notifyWin, before showAd.
            if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                mInterstitialAd.setBidECPM(mInterstitialAd.getECPM());
                mInterstitialAd.notifyRankWin(OppoBiddingUtils.notifyWin(mInterstitialAd.getECPM(), biddingPriceConfig));
                showLog(TAG, "setBidECPM：" + mInterstitialAd.getECPM());
                showLog(TAG, "notifyRankWin：" + OppoBiddingUtils.notifyWin(mInterstitialAd.getECPM(), biddingPriceConfig));
            }
            // When the Activity is finishing, the ad is not shown and no error callback is sent.
            if (!activity1.isFinishing()) {
                mInterstitialAd.showAd();
            }
        } else {
            // A non-Activity context is only logged here, and eventListener receives no error.
            showLog(TAG, "oppo 插屏展示失败");
        }

    }

}
