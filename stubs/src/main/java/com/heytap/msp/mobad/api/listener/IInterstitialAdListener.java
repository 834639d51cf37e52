// Stand-in for the OPPO (HeyTap) mobile ad SDK: interstitial events.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(String errorMsg);

    void onAdFailed(int code, String errorMsg);

    void onAdClick();

    void onAdClose();
}
