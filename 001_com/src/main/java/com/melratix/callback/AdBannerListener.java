package com.melratix.callback;

/**
 * Banner callbacks of {@link com.melratix.manager.CoreManager}; called by method name.
 */
public interface AdBannerListener {
    void onAdReady();

    void onAdDisplay();

    void onAdClick();

    void onAdClose();

    void onAdFailed(String message);
}
