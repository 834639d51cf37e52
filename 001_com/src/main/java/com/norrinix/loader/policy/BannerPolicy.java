package com.norrinix.loader.policy;

import com.norrinix.loader.listener.BannerAdListener;

/**
 * A template (express) banner of the given size in dp (0: the network decides).
 */
public class BannerPolicy extends AdRequestPolicy {
    private final BannerAdListener listener;
    private final int viewWidth;
    private final int viewHeight;

    public BannerPolicy(BannerAdListener listener, int viewWidth, int viewHeight) {
        super(4, "BannerPolicy");
        this.listener = listener;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public BannerAdListener getListener() {
        return listener;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }
}
