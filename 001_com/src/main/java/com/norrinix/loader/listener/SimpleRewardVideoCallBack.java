package com.norrinix.loader.listener;

import android.app.Activity;

import com.norrinix.UiThreadRunner;

/**
 * A loaded rewarded video: show it with showRewardedVideoAd.
 */
public abstract class SimpleRewardVideoCallBack extends AdCallBack {
    public abstract void showRewardedVideoAd(Activity activity);

    public boolean isRewardedVideoAdLoaded() {
        return true;
    }

    public boolean isSupportServerSideVerification() {
        return false;
    }

    /** Tells the listener, on the UI thread, that the video is ready to play. */
    public void setRewardVideoCached(final RewardedVideoAdListener listener) {
        UiThreadRunner.post(new UiThreadRunner.UiTask() {
            @Override
            public void run() {
                listener.onRewardVideoCached(SimpleRewardVideoCallBack.this);
            }
        });
    }
}
