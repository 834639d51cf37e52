/*
 * Adapts the Lenovo SDK reward video to the framework's custom reward adapter. loadRewardAd
 * validates the app and slot ids, initialises the SDK through LxInitManager with the application
 * context, and on success loadAd builds an LXRewardVideo and starts loading. SDK callbacks are
 * translated: load success and failure go to loadListener, while exposure, completion, click,
 * close, reward and display errors go to eventListener, each carrying absUbixInfo. The reward
 * field created in loadAd is what show and destory later act on, so the order is load, then show,
 * then destory.
 */
package com.zaltelio.network.lenovo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lenovo.sdk.ads.LXError;
import com.lenovo.sdk.ads.rewardvideo.LXRewardVideo;
import com.lenovo.sdk.ads.rewardvideo.LXRewardVideoEventListener;
import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

public class LxRewardAdapter extends UMNCustomRewardAdapter {
    private final String TAG = customTag + LxInitManager.getName();
    /**
     * Created anew by each loadAd and null until the first SDK init succeeds, which makes show and
     * destory no-ops before then.
     */
    private LXRewardVideo reward;

    @Override
    public void destory() {
        if (reward != null) {
            reward.destroy();
        }
    }

    public void loadAd() {
        showLog(TAG, "SlotId: " + adsSlotid);

        // mContext must be an Activity here or the cast throws ClassCastException; the application
        // context is only used for SDK init.
        reward = new LXRewardVideo((Activity) mContext, adsSlotid, new LXRewardVideoEventListener() {
            @Override
            public void onADLoaded() {
                if (loadListener != null) {
                    showLog(TAG, "onVideoLoadSuccess:");
                    // Only when mSdkConfig.bidType is 1 is the SDK's eCPM copied into the bidding price
                    // before the load is reported.
                    if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                        showLog(TAG, "price:" + reward.getECPM());
                        absUbixInfo.setBiddingEcpm(reward.getECPM());
                    }
                    // With no loadListener set, neither the price nor the loaded event is
                    // recorded.
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

            @Override
            public void onADFailed(LXError lxError) {
                if (loadListener != null) {
                    showLog(TAG, "onAdFailed : " + lxError.getErrorMsg());
                    loadListener.onNoAdError(new AdError("-1000", "\u6ca1\u6709\u5e7f\u544a\u586b\u5145", lxError.getErrorCode() + "", lxError.getErrorMsg()).withAdInfo(absUbixInfo));

                }
            }

            @Override
            public void onADExposed() {
                // Exposure is reported to the framework as the start of video playback.
                showLog(TAG, "onAdShow:");
                if (eventListener != null) {
                    eventListener.onVideoPlayStart(absUbixInfo);
                }
            }

            @Override
            public void onVideoComplete() {
                showLog(TAG, "onVideoComplete:");
                if (eventListener != null) {
                    eventListener.onVideoPlayComplete(absUbixInfo);
                }
            }

            @Override
            public void onADClicked() {
                showLog(TAG, "onAdClicked:");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onADClosed() {
                showLog(TAG, "onAdClosed:");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onRewards() {
                showLog(TAG, "onRewards:");
                if (eventListener != null) {
                    eventListener.onRewardVerify(absUbixInfo);
                }
            }

            @Override
            public void onADError(LXError lxError) {
                showLog(TAG, "onAdError :");
                // Display errors with a null LXError are dropped, not reported.
                if (eventListener != null && lxError!=null) {
                    eventListener.onShowError(new AdError("-1001", "\u5c55\u793a\u5931\u8d25", lxError.getErrorCode() + "", lxError.getErrorMsg() + "").withAdInfo(absUbixInfo));
                }
            }
        });
        reward.loadAD();
    }

    @Override
    public void loadRewardAd(Context mContext, BaseAdConfig mBaseAdConfig) {
        // mContext is stored before the id checks so loadAd can use it once init succeeds.
        this.mContext = mContext;
        createADInfo(mBaseAdConfig);
        if (TextUtils.isEmpty(mBaseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", LxInitManager.getName() + "appid\u6216 slotid \u4e3a\u7a7a").withAdInfo(absUbixInfo));
            }
            return;
        }
        // Only a successful init leads to loadAd; an init failure ends the attempt with error
        // 500302 carrying the init error's message.
        LxInitManager.getInstance().initSDK(mContext.getApplicationContext(), mBaseAdConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onError(Throwable error) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("500302", LxInitManager.getName() + "\u521d\u59cb\u5316\u5931\u8d25 " + error.getMessage()).withAdInfo(absUbixInfo));
                }
            }
        });
    }

    @Override
    public void show(Activity activity) {
        if (reward != null) {
            reward.showAD();
        }
    }

}
