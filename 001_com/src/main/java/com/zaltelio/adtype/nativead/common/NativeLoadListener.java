package com.zaltelio.adtype.nativead.common;

import com.zaltelio.core.common.AdLoadListener;

/**
 * Load listener of a native ad request.
 */
public interface NativeLoadListener extends AdLoadListener {
    void onTimeout();
}
