package com.pelvavik.plugin;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 开屏广告基类
 */
public abstract class SplashAdBase extends AdHolderBase {
    public final SplashConfig config;

    public SplashAdBase(Activity context, AdItem item, SplashConfig config, SplashListener listener) {
        super(context, item, listener);
        this.config = config;
    }

    public abstract void showSplashAd();

    public abstract double getEcpm();

    public ViewGroup getContainer() {
        return config.container;
    }

    public Activity getActivity() {
        return context;
    }
}
