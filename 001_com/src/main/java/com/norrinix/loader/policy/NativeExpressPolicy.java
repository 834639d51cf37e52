package com.norrinix.loader.policy;

import com.norrinix.loader.listener.NativeExpressAdListener;

/**
 * A template (express) feed ad of the given size in dp (0: the network decides).
 */
public class NativeExpressPolicy extends AdRequestPolicy {
    private final NativeExpressAdListener listener;
    private final int viewWidth;
    private final int viewHeight;

    public NativeExpressPolicy(NativeExpressAdListener listener, int viewWidth, int viewHeight) {
        super(7, "NativeExpressPolicy");
        this.listener = listener;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public NativeExpressAdListener getListener() {
        return listener;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }
}
