// Stand-in for the Huawei Ads SDK (HMS Ads Kit) listener of a rewarded ad's playback.
package com.huawei.hms.ads.reward;

public interface RewardAdListener {
    void onRewardAdClosed();

    void onRewardAdFailedToLoad(int errorCode);

    void onRewardAdLeftApp();

    void onRewardAdLoaded();

    void onRewardAdOpened();

    void onRewardAdStarted();

    void onRewardAdCompleted();

    void onRewarded(Reward reward);
}
