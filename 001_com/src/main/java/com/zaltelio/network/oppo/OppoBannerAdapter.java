/*
 * Connects the OPPO (heytap) banner SDK to the mediation's custom banner adapter contract.
 * loadBannerAd builds the ad info and keeps the context if it is an Activity. It then rejects an
 * empty appId or slotId and asks OppoInitManager to initialize the SDK, calling loadAd from the
 * success callback. loadAd creates the BannerAd, registers a listener that forwards SDK events to
 * loadListener and eventListener, captures the ad view and starts loading. show later adds that
 * view to the caller's container, first reporting a bid win when bidType is 1. Because bannerAd
 * and adView are set only in loadAd, show and destory do nothing useful before a load has run.
 */
package com.zaltelio.network.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.zaltelio.adtype.banner.custom.UMNCustomBannerAdapter;
import com.zaltelio.utils.ContextHolder;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

public class OppoBannerAdapter extends UMNCustomBannerAdapter {

    /**
     * The tag joins the inherited customTag with "OPPO", the name returned by
     * OppoInitManager.getName.
     */
    private final String TAG = customTag + OppoInitManager.getInstance().getName();

    private BannerAd bannerAd;
    private View adView;
    /**
     * Assigned only when loadBannerAd receives an Activity; any other context leaves it as it was,
     * so on a fresh adapter loadAd ends with error -1019.
     */
    private Activity mActivity;

    private void loadAd() {
        // A finishing Activity is treated like a missing one, so no BannerAd is created for a
        // screen that is closing.
        if (mActivity == null || mActivity.isFinishing()) {
            showLog(TAG, "load Error ");
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("-1019", OppoInitManager.getInstance().getName() + " context 不能转换为activity").withAdInfo(absUbixInfo));
            }
            return;
        }
        // The slot id was already checked as non-empty in loadBannerAd before init was requested.
        bannerAd = new BannerAd(mActivity, mBaseAdConfig.mSdkConfig.slotId);
        bannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdReady() {
                showLog(TAG, "onAdReady");
                hasCallBack = true;
                if (loadListener != null) {

                    // With bidType 1, the SDK's eCPM is copied into absUbixInfo before onAdLoaded,
                    // so the caller receives the price together with the load result.
                    if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                        showLog(TAG, "price:" + bannerAd.getECPM());
                        absUbixInfo.setBiddingEcpm(bannerAd.getECPM());
                    }

                    // Records which adapter instance produced this load result.
                    absUbixInfo.bannerAdapterHashCode = OppoBannerAdapter.this.hashCode();
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

            @Override
            public void onAdShow() {
                showLog(TAG, "onADExposure");
                if (eventListener != null) {
                    eventListener.onAdShow(absUbixInfo);
                }

            }

            @Override
            public void onAdFailed(String errorMsg) {

            }

            @Override
            public void onAdFailed(int i, String s) {
                showLog(TAG, "onNoAD: " + s);
                if (loadListener != null) {
                    // No-fill maps to code -1000, with the SDK's numeric code passed as a string
                    // and its message kept.
                    loadListener.onNoAdError(new AdError("-1000", "没有广告填充", i + "", s).withAdInfo(absUbixInfo));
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
                showLog(TAG, "onADClosed");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }
        });
        // The view is taken before loading starts; show checks it for null before adding it to a
        // container.
        adView = bannerAd.getAdView();
        bannerAd.loadAd();
    }

    @Override
    public void destory() {
        try {
            // Any exception from the SDK's destroy is only printed, so teardown never throws to
            // the caller.
            if (bannerAd != null) {
                bannerAd.destroyAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void loadBannerAd(Context mContext, BaseAdConfig baseAdConfig) {
        createADInfo(baseAdConfig);
        if (mContext instanceof Activity) {
            mActivity = (Activity) mContext;
        }
        // TextUtils.isEmpty is true for null and for "", so either case stops the load with error
        // 500302 before the SDK is initialized.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", OppoInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }

        // Init uses the context from ContextHolder rather than the one passed in, while the ad
        // itself needs the Activity kept in mActivity.
        OppoInitManager.getInstance().initSDK(ContextHolder.getContext(), baseAdConfig, new InitCallback() {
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
    public void show(ViewGroup mBannerContainer) {
        showLog(TAG, "prepare show");
        // A null adView means loadAd never got far enough to create the ad, for example when init
        // failed or no Activity was given.
        if (adView == null || mBannerContainer == null) {
            showLog(TAG, "showError");
            // 展示错误
            if (eventListener != null) {
                eventListener.onShowError(new AdError("-1001", "展示失败", "-1001", "展示失败").withAdInfo(absUbixInfo));
            }
        } else {
            showLog(TAG, "show");
            // The own eCPM is set as the bid, and the win is reported with the shaded price from
            // OppoBiddingUtils.notifyWin.
            if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                bannerAd.setBidECPM(bannerAd.getECPM());
                bannerAd.notifyRankWin(OppoBiddingUtils.notifyWin(bannerAd.getECPM(), biddingPriceConfig));
                showLog(TAG, "setBidECPM：" + bannerAd.getECPM());
                showLog(TAG, "notifyRankWin：" + OppoBiddingUtils.notifyWin(bannerAd.getECPM(), biddingPriceConfig));
            }
            // MATCH_PARENT in both directions makes the banner fill the container.
            mBannerContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
