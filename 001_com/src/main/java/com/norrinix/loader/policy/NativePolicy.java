package com.norrinix.loader.policy;

import com.norrinix.loader.listener.NativeAdListener;

/**
 * A self-rendered (native) ad.
 */
public class NativePolicy extends AdRequestPolicy {
    private final NativeAdListener listener;

    public NativePolicy(NativeAdListener listener) {
        this(listener, "NativePolicy");
    }

    protected NativePolicy(NativeAdListener listener, String typeName) {
        super(3, typeName);
        this.listener = listener;
    }

    public NativeAdListener getListener() {
        return listener;
    }
}
