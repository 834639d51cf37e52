package com.norrinix.loader.listener;

/**
 * The app's listener of a rewarded video.
 */
public interface RewardedVideoAdListener {
    default void onRewardVideoCached(SimpleRewardVideoCallBack callBack) {
    }

    default void onAdShow() {
    }

    default void onAdShowError(String message) {
    }

    default void onAdVideoBarClick() {
    }

    default void onVideoComplete() {
    }

    default void onRewardVerify(boolean verified, int amount, String name) {
    }

    default void onAdClose() {
    }
}
