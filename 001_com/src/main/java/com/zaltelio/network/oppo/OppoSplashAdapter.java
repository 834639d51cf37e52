/*
 * Wraps the platform's HotSplashAd as a custom splash adapter. loadSplashAd checks the ids and
 * initializes the SDK with the application context. On success it reads an optional bottom view
 * from devConfig.map under "oppo_splash_bottom_view" and passes it to loadAd. loadAd builds
 * SplashAdParams with a 5000 ms fetch timeout and a listener that maps platform callbacks onto
 * loadListener and eventListener, then builds the HotSplashAd from an Activity context. show
 * displays the loaded ad in the Activity that owns the given ViewGroup, first reporting the bid
 * result on bidding slots, and otherwise sends a show error.
 */
package com.zaltelio.network.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.HotSplashAd;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

public class OppoSplashAdapter extends UMNCustomSplashAdapter {

    private final String TAG = customTag + OppoInitManager.getInstance().getName();

    /**
     * Set only when loadAd receives an Activity context; onAdReady, show and destory all check it
     * for null.
     */
    private HotSplashAd mSplashAd;

    @Override
    public void destory() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
    }

    @Override
    public void loadSplashAd(final Context context, final BaseAdConfig baseAdConfig) {
        createSplashInfo(baseAdConfig);

        if (!(TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId))) {
            // Init uses the application context, while the original context is kept for loadAd
            // because the HotSplashAd needs an Activity.
            OppoInitManager.getInstance().initSDK(context.getApplicationContext(), baseAdConfig, new InitCallback() {
                @Override
                public void onError(Throwable error) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError("500302", OppoInitManager.getInstance().getName() + "初始化失败 " + error.getMessage()).withAdInfo(splashInfo));
                    }
                }

                @Override
                public void onSuccess() {

                    View mDialogView = null;

                    // If the map value cannot be read or is not a View, the error is printed and
                    // loading goes on without a bottom view.
                    try {
                        if (baseAdConfig.devConfig.map != null && baseAdConfig.devConfig.map.get("oppo_splash_bottom_view") != null) {
                            mDialogView = (View) baseAdConfig.devConfig.map.get("oppo_splash_bottom_view");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    loadAd(context, mDialogView);
                }
            });
        } else {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", OppoInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(splashInfo));
            }
        }
    }

    private void loadAd(final Context context, View mMybottomilayout) {
        try {
            showLog(TAG, "start load oppo splash!");
            SplashAdParams params;
            // Both builders use the same 5000 ms timeout; only the branch with a view adds
            // setBottomArea.
            if (null != mMybottomilayout) {

                params = new SplashAdParams.Builder()
                        .setFetchTimeout(5000)
                        .setBottomArea(mMybottomilayout)
                        .build();
            } else {
                params = new SplashAdParams.Builder()
                        .setFetchTimeout(5000)
                        .build();
            }

            IHotSplashListener mSplashListener = new IHotSplashListener() {
                @Override
                public void onAdShow(String s) {
                    showLog(TAG, "onAdShow");
                    if (eventListener != null) {
                        eventListener.onAdShow(splashInfo);
                    }
                }

                @Override
                public void onAdReady() {

                    showLog(TAG, "onAdReady");

                    if (loadListener != null) {
                        // The price is read only for bidding slots and only when mSplashAd has
                        // been assigned; otherwise splashInfo is reported without an ecpm.
                        if (mBaseAdConfig.mSdkConfig.bidType == 1 && mSplashAd != null) {
                            showLog(TAG, "price:" + mSplashAd.getECPM());
                            splashInfo.setBiddingEcpm(mSplashAd.getECPM());
                        }

                        loadListener.onAdLoaded(splashInfo);
                    }
                }

                @Override
                public void onAdDismissed() {
                    showLog(TAG, "onAdDismissed");

                    if (eventListener != null) {
                        eventListener.onAdDismiss(splashInfo);
                    }
                }

                @Override
                public void onAdFailed(int i, String s) {
                    showLog(TAG, "onError: code" + i + " msg:" + s);
                    if (loadListener != null) {
                        // Reported as a -1000 no-fill, with the platform code turned into a string
                        // and its message passed through unchanged.
                        loadListener.onNoAdError(new AdError("-1000", "没有广告填充", i + "", s).withAdInfo(splashInfo));
                    }
                }

                @Override
                public void onAdClick() {
                    showLog(TAG, "onAdClicked");
                    if (eventListener != null) {
                        eventListener.onAdClick(splashInfo);
                    }
                }
            };

            // Building the HotSplashAd starts the load; a non-Activity context fails the load with
            // -1019, any other failure here is only printed, so no load callback is sent.
            if (!(context instanceof Activity)) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("-1019", OppoInitManager.getInstance().getName() + " context 不能转换为activity").withAdInfo(splashInfo));
                }
                return;
            }
            mSplashAd = new HotSplashAd((Activity) context, mBaseAdConfig.mSdkConfig.slotId, mSplashListener, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        showLog(TAG, "prepare show");
        // All four checks must pass; for example, a ViewGroup whose context is the application
        // context falls through to the -1001 show error.
        if (mSplashAd != null && viewGroup != null && viewGroup.getContext() != null && (viewGroup.getContext() instanceof Activity)) {
            showLog(TAG, "show");
            if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                // The same bid steps as the reward adapter: the own ecpm is set as the bid, then
                // the value derived by OppoBiddingUtils.notifyWin is sent through notifyRankWin.
                mSplashAd.setBidECPM(mSplashAd.getECPM());
                mSplashAd.notifyRankWin(OppoBiddingUtils.notifyWin(mSplashAd.getECPM(), biddingPriceConfig));
                showLog(TAG, "setBidECPM：" + mSplashAd.getECPM());
                showLog(TAG, "notifyRankWin：" + OppoBiddingUtils.notifyWin(mSplashAd.getECPM(), biddingPriceConfig));
            }
            mSplashAd.showAd((Activity) viewGroup.getContext());
        } else {
            showLog(TAG, "onAdShowError ");

            if (eventListener != null) {
                // Fixed -1001 codes are used here, since no platform error exists on this path.
                eventListener.onShowError(new AdError("-1001", "展示失败", "-1001", "展示失败").withAdInfo(splashInfo));
            }
        }
    }
}
