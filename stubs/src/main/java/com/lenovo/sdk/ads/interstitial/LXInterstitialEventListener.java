// Stand-in for the Lenovo ad SDK: interstitial events.
package com.lenovo.sdk.ads.interstitial;

import com.lenovo.sdk.ads.LXError;

public interface LXInterstitialEventListener {
    void onError(LXError error);

    void onReceive();

    void onClosed();

    void onADExposed();

    void onADClicked();
}
