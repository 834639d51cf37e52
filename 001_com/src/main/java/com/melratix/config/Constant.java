package com.melratix.config;

public final class Constant {
    private Constant() {
    }

    /** where the ad unit config is fetched */
    public static final String CONFIG_LINK = "http://sdk.melratix.example/api/config";
    /** preference: the cached config (encrypted) */
    public static final String CONFIG_INFO = "config_info";
    /** preference: state of the config ("0" fetching, "404" none, "1002" wrong key) */
    public static final String CONFIG_RIGHT = "config_right";

    public static final String BD_ADVIEW = "com.baidu.mobads.AdView";
    public static final String BD_ADSIZE = "com.baidu.mobads.AdSize";
    public static final String BD_ADVIEW_LISTENER = "com.baidu.mobads.AdViewListener";
    public static final String BD_SPLASH_AD = "com.baidu.mobads.SplashAd";
    public static final String BD_SPLASH_LISTENER = "com.baidu.mobads.SplashAdListener";
    public static final String BD_INTERSTITIAL_AD = "com.baidu.mobads.InterstitialAd";
    public static final String BD_INTERSTITIAL_LISTENER = "com.baidu.mobads.InterstitialAdListener";

    public static final String GDT_BANNERVIEW = "com.qq.e.ads.banner.BannerView";
    public static final String GDT_BANNER_LISTENER = "com.qq.e.ads.banner.BannerADListener";
    public static final String GDT_SPLASH_AD = "com.qq.e.ads.splash.SplashAD";
    public static final String GDT_SPLASH_LISTENER = "com.qq.e.ads.splash.SplashADListener";
    public static final String GDT_INTERSTITIAL_AD = "com.qq.e.ads.interstitial.InterstitialAD";
    public static final String GDT_INTERSTITIAL_LISTENER = "com.qq.e.ads.interstitial.InterstitialADListener";
}
