package com.zaltelio.core.common;

import com.zaltelio.core.utils.error.AdError;

/**
 * Events of a loaded ad while it is shown; implement the ones of interest.
 */
public interface AdEventListener {
    default void onAdShow(BaseAdInfo adInfo) {
    }

    default void onAdClick(BaseAdInfo adInfo) {
    }

    default void onAdDismiss(BaseAdInfo adInfo) {
    }

    default void onShowError(AdError error) {
    }

    default void onVideoPlayStart(BaseAdInfo adInfo) {
    }

    default void onVideoPlayComplete(BaseAdInfo adInfo) {
    }

    default void onRewardVerify(BaseAdInfo adInfo) {
    }
}
