// Stand-in for the OPPO (HeyTap) mobile ad SDK: splash events.
package com.heytap.msp.mobad.api.listener;

public interface IHotSplashListener {
    void onAdShow(String transportData);

    void onAdReady();

    void onAdDismissed();

    void onAdFailed(int code, String errorMsg);

    void onAdClick();
}
