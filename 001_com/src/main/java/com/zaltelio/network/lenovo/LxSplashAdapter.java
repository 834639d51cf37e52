/*
 * Adapts the Lenovo SDK splash ad to the framework's custom splash adapter, splitting fetching
 * from showing. loadSplashAd validates the ids and initialises the SDK through LxInitManager. On
 * success, loadAd creates an LXSplash bound to the stored Activity and only fetches it. show later
 * renders the fetched ad into a caller-supplied container, and isValid and destory act on the same
 * LXSplash. The loadSucc flag, set when a load succeeds, decides whether a later SDK failure is
 * reported as a load failure or a display failure.
 */
package com.zaltelio.network.lenovo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lenovo.sdk.ads.LXError;
import com.lenovo.sdk.ads.splash.LXSplash;
import com.lenovo.sdk.ads.splash.LXSplashEventListener;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.utils.log.LogUtil;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

public class LxSplashAdapter extends UMNCustomSplashAdapter {
    private LXSplash lxSplash;
    /**
     * Kept from loadSplashAd, cast to Activity in loadAd and checked again in show.
     */
    private Context mContext;
    /**
     * Stays false until onADLoaded runs with a loadListener present; it is never cleared, so it
     * also covers failures after any earlier success on this instance.
     */
    private boolean loadSucc;
    private final String TAG = customTag + LxInitManager.getName();

    @Override
    public void destory() {
        if(lxSplash != null) {
            lxSplash.destroy();
        }
    }

    @Override
    public boolean isValid() {
        // No LXSplash exists until init succeeds and loadAd runs, so the ad counts as invalid
        // before that.
        if (lxSplash == null) {
            return false;
        }
        return lxSplash.isValid();
    }

    @Override
    public void loadSplashAd(Context mContext, BaseAdConfig mBaseAdConfig) {
        createSplashInfo(mBaseAdConfig);
        this.mContext = mContext;
        // Either id being empty means one no-ad error 500302 and no SDK init.
        if (TextUtils.isEmpty(mBaseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", LxInitManager.getName()+"appid\u6216 slotid \u4e3a\u7a7a").withAdInfo(splashInfo));
            }
            return;
        }
        LxInitManager.getInstance().initSDK(mContext.getApplicationContext(), mBaseAdConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onError(Throwable error) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("500302", LxInitManager.getName() + "\u521d\u59cb\u5316\u5931\u8d25 " + error.getMessage()).withAdInfo(splashInfo));
                }
            }
        });
    }

    private void loadAd() {
        showLog(TAG, "------loadAd id " + adsSlotid);
        lxSplash = new LXSplash((Activity) mContext, adsSlotid, new LXSplashEventListener() {
            @Override
            public void onADExposed() {
                showLog(TAG, "-----onExposed");
                if (eventListener != null) {
                    eventListener.onAdShow(splashInfo);
                }
            }

            @Override
            public void onADFailed(LXError lxError) {
                // Both branches need a non-null error and a loadListener; for example, a failure
                // after a successful load becomes error -1001 on eventListener, while one before
                // it becomes -1000 on loadListener.
                if (lxError != null && loadListener != null) {
                    showLog(TAG, "------ onLoadFailed: " + lxError.getErrorMsg());
                    if(loadSucc) {
                        if (eventListener != null) {
                            eventListener.onShowError(new AdError("-1001", "\u5c55\u793a\u5931\u8d25", lxError.getErrorCode() + "", lxError.getErrorMsg()).withAdInfo(splashInfo));
                        }
                    }else {
                        loadListener.onNoAdError(new AdError("-1000", "\u6ca1\u6709\u5e7f\u544a\u586b\u5145", lxError.getErrorCode() + "", lxError.getErrorMsg()).withAdInfo(splashInfo));
                    }
                }
            }

            @Override
            public void onADClicked() {
                showLog(TAG, "-----onClicked");
                if (eventListener != null) {
                    eventListener.onAdClick(splashInfo);
                }
            }

            @Override
            public void onDismissed() {
                showLog(TAG, "-----onDismiss");
                if (eventListener != null) {
                    eventListener.onAdDismiss(splashInfo);
                }
            }

            @Override
            public void onADLoaded() {
                // The price is logged before the listener check, so it appears even when the
                // result cannot be reported.
                showLog(TAG, "------onLoadSuccessed price: " + lxSplash.getECPM());
                if (loadListener != null) {
                    loadSucc = true;
                    // Only when mSdkConfig.bidType is 1 is the SDK's eCPM copied into the bidding price.
                    if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                        splashInfo.setBiddingEcpm(lxSplash.getECPM());
                    }
                    loadListener.onAdLoaded(splashInfo);
                }
            }

            @Override
            public void onADPresent() {
                showLog(TAG, "------onPresented ");
                if (eventListener != null) {

                }
            }

            @Override
            public void onADTick(long l) {

            }
        });
        // Starts the load without displaying; rendering waits for show(container).
        lxSplash.fetchOnly();
    }

    @Override
    public void show(ViewGroup container) {
        // Any missing piece, such as calling show before loadAd created lxSplash, yields error
        // -1013 instead of a call into the SDK.
        if (lxSplash == null || container == null || mContext == null) {
            if (eventListener != null) {
                eventListener.onShowError(new AdError("-1013", "\u5c55\u793a\u5f02\u5e38\u7f3a\u5c11\u53c2\u6570").withAdInfo(splashInfo));
            }
            return;
        }
        // Throwables from showAd are only logged, so eventListener gets no show error for them.
        try {
            lxSplash.showAd(container);
        }catch (Throwable e) {
            LogUtil.error(e);
        }
    }
}
