package com.norrinix;

/**
 * Holds the SplashConfig of an ad, made on first request when asked to.
 */
public class SplashSettings {
    private SplashConfig splashConfig;

    public SplashConfig getSplashConfig(boolean create) {
        if (splashConfig == null && create) {
            splashConfig = new SplashConfig();
        }
        return splashConfig;
    }
}
