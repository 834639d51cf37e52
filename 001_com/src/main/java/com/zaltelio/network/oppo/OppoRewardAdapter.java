/*
 * Wraps the platform's RewardVideoAd as a custom reward adapter. loadRewardAd stores the context,
 * builds absUbixInfo through createADInfo, checks appId and adsSlotid, and runs loadAd only after
 * OppoInitManager finishes init. loadAd creates mRewardVideoAD with a listener that routes load
 * results to loadListener and clicks, rewards, playback and dismissal to eventListener, then
 * starts the load. isLoadSuc, set after a reported load, decides whether a later failure counts as
 * a show error or as no fill. On bidding slots, show reports the bid to the ad before showing it.
 */
package com.zaltelio.network.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.adapter.AbsBaseAdapter;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

public class OppoRewardAdapter extends UMNCustomRewardAdapter {
    private final String tags = customTag + OppoInitManager.getInstance().getName();

    /**
     * Null until loadAd runs; isValid and show both check for that.
     */
    private RewardVideoAd mRewardVideoAD;

    @Override
    public void loadRewardAd(final Context mContext, BaseAdConfig baseAdConfig) {
        this.mContext = mContext;
        // Built before the id check so that the error paths can attach absUbixInfo.
        createADInfo(baseAdConfig);

        // If either id is empty, a 500302 error goes to loadListener and the SDK is never
        // initialized.
        if (!(TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid))) {

            OppoInitManager.getInstance().initSDK(mContext, baseAdConfig, new InitCallback() {
                @Override
                public void onError(Throwable error) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError("500302", OppoInitManager.getInstance().getName() + "初始化失败 " + error.getMessage()).withAdInfo(absUbixInfo));
                    }
                }

                @Override
                public void onSuccess() {
                    loadAd();
                }
            });
        } else {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", OppoInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
        }
    }

    private void loadAd() {
        showLog(tags, "loadAd SlotId: " + adsSlotid);

        // The listener is handed over at construction, so every platform callback for this ad
        // passes through it.
        mRewardVideoAD = new RewardVideoAd(mContext, adsSlotid, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                try {
                    showLog(tags, "onADLoad");
                    if (loadListener != null) {
                        // For bidding slots (bidType 1), the ad's ecpm is stored on absUbixInfo
                        // before the load is reported.
                        if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                            showLog(AbsBaseAdapter.TAG, "price:" + mRewardVideoAD.getECPM());
                            absUbixInfo.setBiddingEcpm(mRewardVideoAD.getECPM());
                        }
                        loadListener.onAdLoaded(absUbixInfo);
                        // Set only after onAdLoaded returns, and only when loadListener exists;
                        // any exception in this callback is swallowed without a report.
                        isLoadSuc = true;
                    }

                } catch (Exception e) {
                }
            }

            // This single-argument overload reports nothing; only the code-and-message overload
            // below reaches the listeners.
            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onAdFailed(int code, String msg) {
                showLog(tags, "   onAdFailed code:" + code + "  msg:" + msg);

                if (loadListener != null) {
                    // After a successful load, a failure becomes a -1001 show error for
                    // eventListener, and before that a -1000 no-fill for loadListener; for
                    // example, code 5 with msg "x" gives platform code "5" and a message of the
                    // SDK name followed by "x". Neither is sent if loadListener is null.
                    if (isLoadSuc && eventListener != null) {
                        eventListener.onShowError(new AdError("-1001", "展示失败", code + "", OppoInitManager.getInstance().getName() + msg).withAdInfo(absUbixInfo));
                    } else {
                        loadListener.onNoAdError(new AdError("-1000", "没有广告填充", code + "", OppoInitManager.getInstance().getName() + msg).withAdInfo(absUbixInfo));
                    }
                }
            }

            @Override
            public void onReward(Object... objects) {
                showLog(tags, "onReward");

                if (eventListener != null) {
                    eventListener.onRewardVerify(absUbixInfo);
                }
            }

            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onLandingPageClose() {

            }

            @Override
            public void onAdClick(long time) {
                showLog(tags, "onADClick");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }

            }

            @Override
            public void onVideoPlayError(String msg) {
                showLog(tags, "onVideoPlayError");
                if (eventListener != null) {
                    // Uses fixed -1001 codes, and the platform's msg is not passed on.
                    eventListener.onShowError(new AdError("-1001", "展示失败", "-1001", "展示失败").withAdInfo(absUbixInfo));
                }

            }

            @Override
            public void onVideoPlayStart() {
                // The start of playback is forwarded to eventListener as onVideoPlayStart.
                showLog(tags, "onADExpose");
                if (eventListener != null) {
                    eventListener.onVideoPlayStart(absUbixInfo);
                }
            }

            @Override
            public void onVideoPlayComplete() {
                showLog(tags, "onVideoComplete");
                if (eventListener != null) {
                    eventListener.onVideoPlayComplete(absUbixInfo);

                }
            }

            @Override
            public void onVideoPlayClose(long time) {
                showLog(tags, "onVideoPlayClose");

                if (eventListener != null) {
                    // Closing the video is reported to eventListener as the ad's dismissal.
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }
        });

        // Started only after the listener is attached, so no callback is missed.
        mRewardVideoAD.loadAd();

    }

    @Override
    public void destory() {
        // The ad is released, but the reference is kept, so a later isValid call still asks it for
        // isReady.
        if (mRewardVideoAD != null) {
            mRewardVideoAD.destroyAd();
        }
    }

    @Override
    public boolean isValid() {
        if (mRewardVideoAD != null) {
            return mRewardVideoAD.isReady();
        }
        return false;
    }

    @Override
    public void show(Activity activity) {
        try {
            if (mRewardVideoAD != null) {
                // On bidding slots, the ad's own ecpm is set as the bid, and notifyRankWin gets
                // the value OppoBiddingUtils.notifyWin derives from that ecpm and
                // biddingPriceConfig; any exception is only printed, and no show error is sent.
                if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                    mRewardVideoAD.setBidECPM(mRewardVideoAD.getECPM());
                    mRewardVideoAD.notifyRankWin(OppoBiddingUtils.notifyWin(mRewardVideoAD.getECPM(), biddingPriceConfig));
                    showLog(tags, "setBidECPM：" + mRewardVideoAD.getECPM());
                    showLog(tags, "notifyRankWin：" + OppoBiddingUtils.notifyWin(mRewardVideoAD.getECPM(), biddingPriceConfig));
                }
                mRewardVideoAD.showAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
