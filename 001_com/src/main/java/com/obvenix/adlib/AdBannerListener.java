package com.obvenix.adlib;

/**
 * Callbacks of the banner {@link AdView}.
 */
public interface AdBannerListener {
    void onAdShow(Object adView);

    void onAdClick();

    void onAdError(String message);
}
