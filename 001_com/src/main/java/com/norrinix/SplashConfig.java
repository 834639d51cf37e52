package com.norrinix;

/**
 * Splash settings of an ad slot: the space code of its zoom-out (small window) ad, if any.
 */
public class SplashConfig {
    private String zoomOutSpaceCode = "";

    public String getZoomOutSpaceCode() {
        return zoomOutSpaceCode;
    }
}
