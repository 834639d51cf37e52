// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): a splash ad, as far as the fusion plug-in
// reads it (its price level).
package com.baidu.mobads.sdk.api;

public class SplashAd {
    /** The ad's price level, empty when the network gives none. */
    public String getECPMLevel() {
        return "";
    }
}
