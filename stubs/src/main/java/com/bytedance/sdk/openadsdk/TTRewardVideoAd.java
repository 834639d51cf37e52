// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a reward video; showing it plays a
// placeholder at once: show, reward, complete.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (listener == null) return;
        listener.onAdShow();
        listener.onRewardVerify(true, 1, "reward");
        listener.onVideoComplete();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean verify, int amount, String name);
    }
}
