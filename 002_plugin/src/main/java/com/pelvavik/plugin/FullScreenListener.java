package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * 全屏视频广告回调
 */
public interface FullScreenListener extends CommonListener {
    void onAdLoaded(FullScreenAdBase ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onFullScreenVideoCached();

    void onVideoComplete();

    void onSkip();
}
