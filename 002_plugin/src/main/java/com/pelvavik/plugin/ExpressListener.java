package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * 模板插屏广告回调
 */
public interface ExpressListener extends CommonListener {
    void onAdLoaded(ExpressAdBase ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
