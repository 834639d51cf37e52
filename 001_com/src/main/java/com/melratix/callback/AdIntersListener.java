package com.melratix.callback;

/**
 * Interstitial callbacks of {@link com.melratix.manager.CoreManager}; called by method name.
 */
public interface AdIntersListener {
    void onAdReceived();

    void onAdReady();

    void onAdDisplay();

    void onAdClick();

    void onAdClose();

    void onAdFailed(String message);
}
