// Stand-in for the TopOn ad SDK (com.anythink): reward video; show plays a placeholder at once.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdListener;
import com.anythink.core.api.ATLoad;

public class ATRewardVideoAd {
    private final String placementId;
    private ATAdListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATLoad.answer(placementId, listener);
    }

    public void show(Activity activity) {
        if (listener == null) return;
        listener.onAdShow();
        listener.onReward();
        listener.onVideoEnd();
    }
}
