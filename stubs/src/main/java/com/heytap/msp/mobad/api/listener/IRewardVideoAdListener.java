// Stand-in for the OPPO (HeyTap) mobile ad SDK: rewarded video events.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String errorMsg);

    void onAdFailed(int code, String errorMsg);

    void onReward(Object... objects);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onAdClick(long currentPosition);

    void onVideoPlayError(String errorMsg);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayClose(long currentPosition);
}
