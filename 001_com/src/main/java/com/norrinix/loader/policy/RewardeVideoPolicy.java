package com.norrinix.loader.policy;

import com.norrinix.loader.listener.RewardedVideoAdListener;

/**
 * A rewarded video.
 */
public class RewardeVideoPolicy extends AdRequestPolicy {
    private final RewardedVideoAdListener listener;

    public RewardeVideoPolicy(RewardedVideoAdListener listener) {
        super(5, "RewardeVideoPolicy");
        this.listener = listener;
    }

    public RewardedVideoAdListener getListener() {
        return listener;
    }
}
