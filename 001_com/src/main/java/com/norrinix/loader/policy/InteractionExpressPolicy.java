package com.norrinix.loader.policy;

import com.norrinix.loader.listener.InteractionExpressAdListener;

/**
 * An interstitial of the given size in dp (0: the config's default size).
 */
public class InteractionExpressPolicy extends AdRequestPolicy {
    private final InteractionExpressAdListener listener;
    private final int viewWidth;
    private final int viewHeight;

    public InteractionExpressPolicy(InteractionExpressAdListener listener, int viewWidth, int viewHeight) {
        super(8, "InteractionExpressPolicy");
        this.listener = listener;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public InteractionExpressAdListener getListener() {
        return listener;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }
}
