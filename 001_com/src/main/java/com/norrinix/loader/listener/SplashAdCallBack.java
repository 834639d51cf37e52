package com.norrinix.loader.listener;

/**
 * A loaded splash: showSplashAd puts it in the policy's container.
 */
public abstract class SplashAdCallBack extends AdCallBack {
    public abstract void showSplashAd();
}
