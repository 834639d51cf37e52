package com.melratix.callback;

/**
 * Splash callbacks of {@link com.melratix.manager.CoreManager}; called by method name.
 */
public interface AdSplashListener {
    void onAdReceived();

    void onAdReady();

    void onAdDisplay();

    void onAdClick();

    void onAdClose();

    void onAdFailed(String message);
}
