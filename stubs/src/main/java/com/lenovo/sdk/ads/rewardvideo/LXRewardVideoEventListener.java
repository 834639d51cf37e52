// Stand-in for the Lenovo ad SDK: rewarded video events.
package com.lenovo.sdk.ads.rewardvideo;

import com.lenovo.sdk.ads.LXError;

public interface LXRewardVideoEventListener {
    void onADLoaded();

    void onADFailed(LXError error);

    void onADExposed();

    void onVideoComplete();

    void onADClicked();

    void onADClosed();

    void onRewards();

    void onADError(LXError error);
}
