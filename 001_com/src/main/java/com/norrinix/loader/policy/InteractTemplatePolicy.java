package com.norrinix.loader.policy;

import com.norrinix.loader.listener.NativeAdListener;

/**
 * A native ad shown as an interstitial.
 */
public class InteractTemplatePolicy extends NativePolicy {
    public InteractTemplatePolicy(NativeAdListener listener) {
        super(listener, "InteractTemplatePolicy");
    }
}
