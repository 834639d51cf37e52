package com.melratix.config;

/**
 * What the app gives {@link com.melratix.manager.AdViewManager#init}: its app key.
 */
public class Configuration {
    private final String appKey;

    public Configuration(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
