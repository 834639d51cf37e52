package com.yd.saas.api.mixNative;

import android.view.ViewGroup;

/**
 * Where the app shows a native ad: its container.
 */
public class NativePrepareInfo {
    public final ViewGroup container;

    public NativePrepareInfo(ViewGroup container) {
        this.container = container;
    }
}
