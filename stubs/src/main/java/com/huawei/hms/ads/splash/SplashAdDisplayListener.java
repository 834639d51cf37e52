// Stand-in for the Huawei Ads SDK (HMS Ads Kit) splash display listener.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
