package com.obvenix.adlib;

/**
 * Ad sizes in dp. 0 is the banner whose size the caller gives.
 */
final class AdSize {
    static final int CUSTOM = 0;
    static final int BANNER = 1;
    static final int INTERSTITIAL = 10;
    static final int SPLASH = 11;
    static final int WIDE_BANNER = 12;

    private AdSize() {
    }

    static int getFixAdBanner() {
        return BANNER;
    }

    static int getFixInterstitial() {
        return INTERSTITIAL;
    }

    static int getFixSplash() {
        return SPLASH;
    }

    static int getAdWidth(int adSize) {
        switch (adSize) {
            case INTERSTITIAL:
                return 300;
            case SPLASH:
                return 360;
            case WIDE_BANNER:
                return 640;
            default:
                return 320;
        }
    }

    static int getAdHeight(int adSize) {
        switch (adSize) {
            case INTERSTITIAL:
                return 250;
            case SPLASH:
                return 640;
            case WIDE_BANNER:
                return 100;
            default:
                return 50;
        }
    }
}
