// Stand-in for the TopOn ad SDK (com.anythink): the callbacks of its banner, native and reward ads.
package com.anythink.core.api;

public interface ATAdListener {
    void onAdLoaded();

    void onAdLoadFail(String code, String desc);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onReward();

    void onVideoEnd();
}
