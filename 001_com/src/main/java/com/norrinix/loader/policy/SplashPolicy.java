package com.norrinix.loader.policy;

import android.view.ViewGroup;

import com.norrinix.loader.listener.SplashAdListener;

/**
 * A splash shown in the app's container; its size is the container's, its skip time in seconds.
 */
public class SplashPolicy extends AdRequestPolicy {
    private final ViewGroup adContainer;
    private final SplashAdListener listener;
    private final int skipTime;

    public SplashPolicy(ViewGroup adContainer, SplashAdListener listener, int skipTime) {
        super(2, "SplashPolicy");
        this.adContainer = adContainer;
        this.listener = listener;
        this.skipTime = skipTime;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public SplashAdListener getListener() {
        return listener;
    }

    public int getViewWidth() {
        return adContainer.getWidth();
    }

    public int getViewHeight() {
        return adContainer.getHeight();
    }

    public int getSkipTime() {
        return skipTime;
    }
}
