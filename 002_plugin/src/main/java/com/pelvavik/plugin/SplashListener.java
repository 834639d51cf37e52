package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * 开屏广告回调
 */
public interface SplashListener extends CommonListener {
    void onAdLoaded(SplashAdBase ad);

    void onAdShow();

    void onAdClicked();

    void onAdDismiss();

    void onAdSkip();
}
