/*
 * Callbacks that report video ad readiness, playback progress, completion, closing, and load or
 * playback failures.
 */
package com.obvenix.adlib;

public interface VideoAdListener {
    void onVideoAdReady();

    void onVideoAdClose();

    void onVideoAdPlayComplete();

    void onVideoAdFailed(String msg);

    void onVideoAdPlayFailed(String msg);

    void onVideoAdPlayProgress(int progress, int duration);
}
