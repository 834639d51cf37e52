/*
 * Wraps an express interstitial SDK ad as an ExpressAdBase holder. loadAd initialises the SDK for
 * the item's appId, creates the ad for posId and attaches an ExpressAdListener that turns SDK
 * callbacks into ExpressListener events. showAd, destroy, bid reporting and isValid all act on the
 * expressAd field that loadAd fills, so before loading they either do nothing or fall back to the
 * base class. Both load failure and no fill surface as onError with type 8.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

/**
 * @ClassName ExpressAdImpl
 * @Description 模板插屏广告
 */
public class ExpressAdImpl extends ExpressAdBase {

    /**
     * Null until loadAd runs.
     */
    public ExpressInterstitialAd expressAd;

    public ExpressAdImpl(Activity context, AdItem item, ExpressListener listener) {
        super(context, item, listener);
    }

    @Override
    public void sendBidPrice(double costPrice, double secondPrice) {
        AdBiddingHelper.sendBidPrice(2, expressAd, costPrice, secondPrice);
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public boolean isValid() {
        // Once the SDK ad exists, validity comes from its own readiness. Before loadAd, the base
        // class decides.
        if (expressAd != null) {
            return expressAd.isReady();
        }
        return super.isValid();
    }

    @Override
    public Object getAdObject() {
        return expressAd;
    }

    @Override
    public int getAdType() {
        return 8;
    }

    @Override
    public void loadAd() {
        // Initialisation comes first so the SDK is set up for appId before the ad object is
        // constructed.
        AdSdkHelper.initAd(context, item.appId);
        expressAd = new ExpressInterstitialAd(context, item.posId);
        ExpressAdListener listener = new ExpressAdListener();
        // The listener is set before load() starts, so no load callback can arrive without it.
        expressAd.setLoadListener(listener);
        expressAd.load();
    }

    @Override
    public void showAd(Activity activity) {
        if (expressAd != null) {
            expressAd.show(activity);
        }
    }

    @Override
    public void sendLossNotice(int secondPrice) {
        AdBiddingHelper.sendLossNotice(2, expressAd, secondPrice);
    }

    /**
     * Being an inner class lets each callback pass ExpressAdImpl.this and use the outer listener
     * field, which is null-checked on every event.
     */
    public class ExpressAdListener implements ExpressInterstitialListener {

        @Override
        public void onADLoaded() {
            if (listener != null) {
                ((ExpressListener) listener).onAdLoaded(ExpressAdImpl.this);
            }
        }

        @Override
        public void onAdFailed(int statusCode, String msg) {
            // Reported with 8, the same value getAdType returns.
            if (listener != null) {
                ((ExpressListener) listener).onError(8, statusCode, msg);
            }
        }

        @Override
        public void onADExposed() {
            if (listener != null) {
                ((ExpressListener) listener).onAdShow();
            }
        }

        /**
         * Exposure failure, cache results, landing-page close and video download events are
         * received but not forwarded.
         */
        @Override
        public void onADExposureFailed() {

        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                ((ExpressListener) listener).onAdClicked();
            }
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                ((ExpressListener) listener).onAdClosed();
            }
        }

        @Override
        public void onAdCacheSuccess() {

        }

        @Override
        public void onAdCacheFailed() {

        }

        @Override
        public void onLpClosed() {

        }

        @Override
        public void onNoAd(int i, String s) {
            // No fill uses the same onError call and type as a load failure, so only the code and
            // message tell them apart.
            if (listener != null) {
                ((ExpressListener) listener).onError(8, i, s);
            }
        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }
    }
}
