// Stand-in for the Lenovo ad SDK: splash events.
package com.lenovo.sdk.ads.splash;

import com.lenovo.sdk.ads.LXError;

public interface LXSplashEventListener {
    void onADExposed();

    void onADFailed(LXError error);

    void onADClicked();

    void onDismissed();

    void onADLoaded();

    void onADPresent();

    void onADTick(long millisUntilFinished);
}
