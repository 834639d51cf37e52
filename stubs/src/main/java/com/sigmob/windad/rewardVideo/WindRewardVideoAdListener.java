// Stand-in for the Sigmob ad SDK (com.sigmob.windad): reward video callbacks.
package com.sigmob.windad.rewardVideo;

public interface WindRewardVideoAdListener {
    void onRewardAdLoadSuccess(String placementId);

    void onRewardAdLoadError(int code, String msg, String placementId);

    void onRewardAdPlayStart(String placementId);

    void onRewardAdClicked(String placementId);

    void onRewardAdClosed(String placementId);

    void onRewardAdRewarded(String placementId);

    void onRewardAdPlayEnd(String placementId);
}
