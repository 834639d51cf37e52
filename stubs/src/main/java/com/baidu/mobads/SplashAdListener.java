// Stand-in for the Baidu ad SDK (com.baidu.mobads, older API): splash callbacks.
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
