// Stand-in for the Octopus ad SDK (com.octopus.ad): reward video callbacks.
package com.octopus.ad;

public interface RewardVideoAdListener {
    void onRewardVideoAdLoaded();

    void onRewardVideoAdFailedToLoad(int code);

    void onRewardVideoAdShown();

    void onRewardVideoAdClicked();

    void onRewardVideoAdClosed();

    void onRewarded();

    void onRewardVideoAdComplete();
}
