/*
 * Wraps a full-screen video SDK ad as a FullScreenAdBase holder, the class AdCreator builds for
 * sourceType 8. loadAd creates the SDK ad with a FullScreenAdListener and starts loading. The
 * listener maps SDK events onto FullScreenListener calls, while show, bid and loss reporting act
 * on the fullScreenAd field that loadAd sets.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;

/**
 * @ClassName FullScreenAdImpl
 * @Description 全屏广告
 */
public class FullScreenAdImpl extends FullScreenAdBase {

    /**
     * Null until loadAd, so showAd does nothing before then.
     */
    public FullScreenVideoAd fullScreenAd;

    public FullScreenAdImpl(Activity context, AdItem item, FullScreenListener listener) {
        super(context, item, listener);
    }

    @Override
    public void sendBidPrice(double costPrice, double secondPrice) {
        AdBiddingHelper.sendBidPrice(8, fullScreenAd, costPrice, secondPrice);
    }

    @Override
    public Object getAdObject() {
        return fullScreenAd;
    }

    @Override
    public int getAdType() {
        return 8;
    }

    @Override
    public void loadAd() {
        FullScreenAdListener listener = new FullScreenAdListener();
        // The listener is passed into the constructor, so it is in place before load() begins.
        fullScreenAd = new FullScreenVideoAd(context, item.posId, listener, false);
        fullScreenAd.load();
    }

    /**
     * Shows only after loadAd has created the SDK ad.
     */
    public void showAd(Activity activity) {
        if (fullScreenAd != null) {
            fullScreenAd.show();
        }
    }

    @Override
    public void sendLossNotice(int secondPrice) {
        AdBiddingHelper.sendLossNotice(8, fullScreenAd, secondPrice);
    }

    public class FullScreenAdListener implements FullScreenVideoAd.FullScreenVideoAdListener {

        @Override
        public void onAdShow() {
            if (listener != null) {
                ((FullScreenListener) listener).onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                ((FullScreenListener) listener).onAdClicked();
            }
        }

        @Override
        public void onAdClose(float v) {
            if (listener != null) {
                ((FullScreenListener) listener).onAdClosed();
            }
        }

        /**
         * Video caching is a separate event from onAdLoaded and reaches the listener as
         * onFullScreenVideoCached. A download failure is not forwarded.
         */
        @Override
        public void onVideoDownloadSuccess() {
            if (listener != null) {
                ((FullScreenListener) listener).onFullScreenVideoCached();
            }
        }

        @Override
        public void onVideoDownloadFailed() {

        }

        @Override
        public void playCompletion() {
            if (listener != null) {
                ((FullScreenListener) listener).onVideoComplete();
            }
        }

        @Override
        public void onAdLoaded() {
            if (listener != null) {
                ((FullScreenListener) listener).onAdLoaded(FullScreenAdImpl.this);
            }
        }

        /**
         * The SDK gives only a message here, so the code is fixed at -1, with type 8.
         */
        @Override
        public void onAdFailed(String s) {
            if (listener != null) {
                ((FullScreenListener) listener).onError(8, -1, s);
            }
        }

        /**
         * Forwarded as onSkip without the SDK's float argument.
         */
        @Override
        public void onAdSkip(float v) {
            if (listener != null) {
                ((FullScreenListener) listener).onSkip();
            }
        }
    }
}
