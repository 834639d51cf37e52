package com.zaltelio.adtype.nativead.api;

/**
 * Events of a bound native ad.
 */
public interface UMNNativeEventListener {
    void onAdClicked();

    void onAdClose();

    void onAdExposure();

    default void onVideoStart() {
    }

    default void onVideoPause() {
    }

    default void onVideoResume() {
    }

    default void onVideoEnd() {
    }

    default void onVideoError() {
    }

    /** Paster ads: playing position and length in ms. */
    default void onVideoProgress(int position, int duration) {
    }
}
