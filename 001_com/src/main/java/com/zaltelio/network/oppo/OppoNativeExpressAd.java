/*
 * Wraps an OPPO template native ad, which OPPO renders itself. The constructor turns the requested
 * size into an OPPO NativeAdSize and registers one listener for load, render and interaction
 * events. loadAd stores the host listener and starts the load. A loaded view is rendered first,
 * and only a successful render stores it, publishes this object in nativeInfo.adList and reports
 * onAdLoaded. getAdMediaView then reports the bid win and hands out OPPO's view, and destroy frees
 * the view and the loader.
 */
package com.zaltelio.network.oppo;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.utils.error.AdError;

import java.util.ArrayList;
import java.util.List;

public class OppoNativeExpressAd extends UMNCustomNativeAd {

    private final static String TAG = "----" + OppoNativeExpressAd.class.getSimpleName();
    public NativeTempletAd mNativeExpressAD;
    /**
     * Set in loadAd before the load starts; the load, render and failure callbacks report through
     * it only when it is non-null.
     */
    public AdLoadListener innerListener;
    /**
     * The rendered view, null until onRenderSuccess, so getAdMediaView returns null before then.
     */
    public INativeTempletAdView mNativeExpressADView;

    public OppoNativeExpressAd(Context context, UMNNativeParams adswitch, String adSlot, com.zaltelio.adtype.nativead.common.NativeAdInfo nativeInfo) {

        this.configInfo = nativeInfo;

        // A width or height of 0 or less stays 0 and is passed to OPPO unchanged; positive values
        // are passed to OPPO as dp.
        int width = 0;
        int height = 0;

        if (adswitch.width > 0) {
            width = adswitch.width;
        }

        if (adswitch.height > 0) {
            height = adswitch.height;
        }

        showLog(TAG, "width:" + width + " height:" + height);
        NativeAdSize adSize = new NativeAdSize.Builder()
                .setWidthInDp(width)
                .setHeightInDp(height)
                .build();

        mNativeExpressAD = new NativeTempletAd(context, adSlot, adSize, new INativeTempletAdListener() {
            @Override
            public void onAdSuccess(List<INativeTempletAdView> list) {
                // Only the first view is used, and an empty list makes no callback. For bidding
                // slots its eCPM is saved in nativeInfo before rendering so that getAdMediaView
                // can later report the win.
                if (list.size() > 0) {
                    INativeTempletAdView view = list.get(0);

                    boolean isBidding = nativeInfo.getBaseAdConfig().mSdkConfig.bidType == 1;
                    if (isBidding) {
                        showLog(TAG, "price:" + view.getECPM());
                        nativeInfo.setBiddingEcpm(view.getECPM());
                    }
                    // The render ends in onRenderSuccess or onRenderFailed, and the load is not
                    // reported to the host until then.
                    view.render();
                }

            }

            @Override
            public void onAdFailed(NativeAdError error) {
                showLog(TAG, "express onError " + error.getMsg());
                if (innerListener != null) {
                    innerListener.onNoAdError(new AdError("-1000", "没有广告填充", error.getCode() + "", error.getMsg()).withAdInfo(nativeInfo));
                }
            }

            @Override
            public void onRenderSuccess(INativeTempletAdView nativeTempletAdView) {
                showLog(TAG, "onRenderSuccess");
                mNativeExpressADView = nativeTempletAdView;
                // The view is rendered once more after success; the ad list holds only this
                // object, whose getAdMediaView later returns the stored view.
                nativeTempletAdView.render();
                ArrayList<com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd> arrayList1 = new ArrayList<>();
                arrayList1.add(OppoNativeExpressAd.this);
                nativeInfo.adList = arrayList1;
                if (innerListener != null) {
                    innerListener.onAdLoaded(nativeInfo);
                }
            }

            @Override
            public void onRenderFailed(NativeAdError error, INativeTempletAdView nativeTempletAdView) {
                if (innerListener != null) {
                    // A render failure is reported as no fill with sub-code -1001, and OPPO's own
                    // error is not passed on.
                    innerListener.onNoAdError(new AdError("-1000", "没有广告填充", "-1001", "展示失败").withAdInfo(nativeInfo));
                }

            }

            @Override
            public void onAdClose(INativeTempletAdView view) {
                showLog(TAG, "onADClosed");
                // Closing the template is passed to the host as a dislike.
                notifyAdDislikeClick();
            }

            @Override
            public void onAdShow(INativeTempletAdView view) {
                showLog(TAG, "onAdShow");
                notifyAdExposure();
            }

            @Override
            public void onAdClick(INativeTempletAdView view) {
                showLog(TAG, "onADClicked");
                notifyAdClicked();
            }

        });
    }


    @Override
    public boolean isNativeExpress() {
        return true;
    }

    public void loadAd(AdLoadListener ubixLoadNativeAdListener) {

        innerListener = ubixLoadNativeAdListener;
        mNativeExpressAD.loadAd();

    }


    @Override
    public View getAdMediaView(Object... objects) {

        if (mNativeExpressADView != null) {
            // For bidding slots the bid price and win notice are sent on every call, so each
            // request for the view repeats them.
            boolean isBidding = configInfo.getBaseAdConfig().mSdkConfig.bidType == 1;
            if (isBidding) {
                mNativeExpressADView.setBidECPM(configInfo.getBiddingEcpm());
                mNativeExpressADView.notifyRankWin(OppoBiddingUtils.notifyWin(configInfo.getBiddingEcpm(), mBiddingPriceConfig));
                showLog(TAG, "setBidECPM：" + mNativeExpressADView.getECPM());
                showLog(TAG, "notifyRankWin：" + OppoBiddingUtils.notifyWin(configInfo.getBiddingEcpm(), mBiddingPriceConfig));
            }
            return mNativeExpressADView.getAdView();
        }
        return null;
    }

    @Override
    public void destroy() {
        // Exceptions thrown by OPPO's teardown are caught and printed.
        try {

            if (mNativeExpressADView != null)
                mNativeExpressADView.destroy();
            if (mNativeExpressAD != null)
                mNativeExpressAD.destroyAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
