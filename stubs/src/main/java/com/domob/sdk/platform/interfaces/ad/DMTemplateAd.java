// Stand-in for the Domob ad SDK (com.domob.sdk): a loaded reward video; showing it plays a placeholder
// at once.
package com.domob.sdk.platform.interfaces.ad;

import android.app.Activity;

import com.domob.sdk.platform.DMAdSdk;

public class DMTemplateAd {
    private final DMAdSdk.DMRewardListener listener;

    public DMTemplateAd(DMAdSdk.DMRewardListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        listener.onAdShow();
        listener.onReward();
        listener.onVideoComplete();
    }
}
