/*
 * Wraps the SDK's RewardAd as a reward adapter. loadRewardAd stores the context, checks the config
 * and starts the SDK through HwInitManager; on success, loadAd creates a RewardAd for adsSlotid
 * and loads it, sending the result to loadListener. show attaches a RewardAdListener that turns
 * playback callbacks into eventListener events, then displays the ad. The rewardAd field is shared
 * by loadAd, show and destory, and the mContext set in loadRewardAd is read by loadAd, so loadAd
 * relies on loadRewardAd having run.
 */
package com.zaltelio.network.huawei;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdListener;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

public class HwRewardAdapter extends UMNCustomRewardAdapter {
    private final String TAG = customTag + getClass().getSimpleName();
    /**
     * Null until loadAd runs, and replaced with a new instance on each load.
     */
    private RewardAd rewardAd;

    /**
     * Only releases the SDK ad; unlike the native-render splash adapter, it does not call
     * super.destory.
     */
    @Override
    public void destory() {
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }

    /**
     * Unlike the splash adapters, this checks mSdkConfig.appId and adsSlotid; either empty yields a
     * 500302 error with no init attempt.
     */
    @Override
    public void loadRewardAd(final Context context, final BaseAdConfig adConfig) {
        // Stored before validation and init because loadAd reads it later, from the asynchronous
        // init callback.
        mContext = context;
        createADInfo(adConfig);
        if (TextUtils.isEmpty(adConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", HwInitManager.getName() + "appid\u6216 slotid \u4e3a\u7a7a").withAdInfo(absUbixInfo));
            }
            return;
        }
        // Init uses the application context, while RewardAd is built with the stored caller
        // context.
        HwInitManager.getInstance().initSDK(context.getApplicationContext(), adConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd(adConfig);
            }

            @Override
            public void onError(Throwable e) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("500302", HwInitManager.getName() + "\u521d\u59cb\u5316\u5931\u8d25 " + e.getMessage()).withAdInfo(absUbixInfo));
                }
            }
        });
    }

    /**
     * Builds the RewardAd from mContext and adsSlotid, so both must be set, as loadRewardAd does,
     * before this is called.
     */
    public void loadAd(BaseAdConfig adConfig) {
        showLog(TAG, "SlotId:" + adsSlotid + " appId:" + adConfig.mSdkConfig.appId);
        rewardAd = new RewardAd(mContext, adsSlotid);
        AdParam adParam =  new AdParam.Builder().build();
        rewardAd.loadAd(adParam, new RewardAdLoadListener() {
            @Override
            public void onRewardAdFailedToLoad(int errorCode){
                super.onRewardAdFailedToLoad(errorCode);
                showLog(TAG, "onError code: " + errorCode);
                if (loadListener != null) {
                    // The SDK's integer error code is turned into a string for the platform code,
                    // and the HwInitManager name fills the platform message field.
                    loadListener.onNoAdError(new AdError("-1000", "\u6ca1\u6709\u5e7f\u544a\u586b\u5145", errorCode + "", HwInitManager.getName()).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onRewardedLoaded() {
                super.onRewardedLoaded();
                if (loadListener != null) {
                    // The reported info is absUbixInfo from createADInfo, not an object from the
                    // SDK.
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }
        });
    }

    @Override
    public void show(Activity activity) {
        // If no ad was created or it has not finished loading, show returns without displaying
        // anything and without reporting an error.
        if (rewardAd != null && rewardAd.isLoaded()) {
            // A new listener is set on every show, before rewardAd.show, so callbacks fired when
            // display starts are already caught.
            rewardAd.setRewardAdListener(new RewardAdListener() {
                @Override
                public void onRewardAdClosed() {
                    showLog(TAG, "-----onRewardAdClosed");
                    if (eventListener != null) {
                        eventListener.onAdDismiss(absUbixInfo);
                    }
                }

                @Override
                public void onRewardAdFailedToLoad(int errorCode) {
                    showLog(TAG, "-----onRewardAdFailedToLoad");
                    if (eventListener != null) {
                        eventListener.onShowError(new AdError("-1001", "\u5c55\u793a\u5931\u8d25", errorCode + "", HwInitManager.getName()).withAdInfo(absUbixInfo));
                    }
                }

                @Override
                public void onRewardAdLeftApp() {
                    showLog(TAG, "-----onRewardAdLeftApp");
                    if (eventListener != null) {
                    }
                }

                @Override
                public void onRewardAdLoaded() {
                    showLog(TAG, "-----onRewardAdLoaded");
                    if (eventListener != null) {
                    }
                }

                // Opening the ad counts as the start of video playback for eventListener.
                @Override
                public void onRewardAdOpened() {
                    showLog(TAG, "-----onRewardAdOpened");
                    if (eventListener != null) {
                        eventListener.onVideoPlayStart(absUbixInfo);
                    }
                }

                @Override
                public void onRewardAdStarted() {
                    showLog(TAG, "-----onRewardAdStarted");
                }

                @Override
                public void onRewardAdCompleted() {
                    showLog(TAG, "-----onRewardAdCompleted");
                    if (eventListener != null) {
                        eventListener.onVideoPlayComplete(absUbixInfo);
                    }
                }

                @Override
                public void onRewarded(Reward reward) {
                    showLog(TAG, "-----onRewarded");
                    if (eventListener != null) {
                        eventListener.onRewardVerify(absUbixInfo);
                    }
                }
            });
            rewardAd.show(activity);
        }

    }


}
