package com.norrinix.loader.policy;

import com.norrinix.loader.listener.NativeAdListener;

/**
 * A native ad shown in a banner slot.
 */
public class BannerPositionPolicy extends NativePolicy {
    public BannerPositionPolicy(NativeAdListener listener) {
        super(listener, "BannerPositionPolicy");
    }
}
