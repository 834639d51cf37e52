// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): load and interaction callbacks of its
// banner, express and reward ads.
package com.baidu.mobads.sdk.api;

public interface BdAdListener {
    void onAdLoaded();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onReward();

    void onVideoComplete();
}
