/*
 * Adapts a Huawei HMS BannerView to the UMNCustomBannerAdapter contract. loadBannerAd checks the
 * app and slot ids and asks the shared HwInitManager to initialize the SDK. Only the success
 * callback builds and requests the banner, in loadAd. The banner's listener sends load results to
 * loadListener, and show, click and close events to eventListener. The caller then takes the view
 * through getView or show and releases it with destory; all three see null until initialization
 * has succeeded and loadAd has run.
 */
package com.zaltelio.network.huawei;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.zaltelio.adtype.banner.custom.UMNCustomBannerAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

public class HwBannerAdapter extends UMNCustomBannerAdapter {

    private final String TAG = customTag + this.getClass().getSimpleName();

    /**
     * Kept so that loadAd, which runs later from the init callback, can construct the BannerView.
     */
    private Context mContext;
    /**
     * Null until loadAd runs, and replaced by a new view on each loadAd call.
     */
    private BannerView bannerView;

    @Override
    public void destory() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public void loadBannerAd(Context context, BaseAdConfig baseAdConfig) {
        mContext = context;
        // createADInfo runs before the id check, because both the check and the error report read
        // adsSlotid and absUbixInfo.
        createADInfo(baseAdConfig);
        // An empty app id or slot id ends the request at once with error 500302, and the SDK is
        // never initialized.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", HwInitManager.getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }
        // The application context is passed, and onSuccess or onError arrive from the Runnable
        // that HwInitManager schedules, so they may come after this method returns.
        HwInitManager.getInstance().initSDK(context.getApplicationContext(), baseAdConfig, new InitCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("500302", HwInitManager.getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadAd();
            }
        });
    }


    private void loadAd() {
        bannerView = new BannerView(mContext);
        bannerView.setAdId(adsSlotid);
        AdParam adParam = new AdParam.Builder().build();
        // Refresh interval, size and listener are all set before the request is sent.
        bannerView.setBannerRefresh(bannerRefreshTime);

        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                showLog(TAG, "onAdClicked");

                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showLog(TAG, "onAdClosed");

                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            // The SDK error code becomes the third AdError argument as text, for example
            // onAdFailed(3) yields AdError("-1000", ..., "3", "").
            @Override
            public void onAdFailed(int i) {
                super.onAdFailed(i);
                showLog(TAG, "onAdFailed " + i);

                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("-1000", "没有广告填充", i + "", "").withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                showLog(TAG, "onAdImpression");

                if (eventListener != null) {
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            // Only loadListener hears of a fill; show, click and close events go to eventListener
            // instead.
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                showLog(TAG, "onAdLoaded");

                if (null != loadListener) {
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }
        });
        bannerView.loadAd(adParam);
    }

    @Override
    public void show(ViewGroup viewGroup) {
        showLog(TAG, "------show");

        // Nothing is added until a completed init path has created bannerView.
        if (bannerView != null) {
            viewGroup.addView(bannerView);
        }
    }
}
