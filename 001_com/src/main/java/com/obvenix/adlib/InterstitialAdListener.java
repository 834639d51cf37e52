/*
 * Receives the lifecycle events of one interstitial ad; only the failure event carries data, an
 * error string.
 */
package com.obvenix.adlib;

public interface InterstitialAdListener {

    void  onInterstitialAdReady();

    void onInterstitialAdFailed(String error);

    void onInterstitialAdClick();

    void onInterstitialAdClose();

    void onInterstitialAdShow();
}
