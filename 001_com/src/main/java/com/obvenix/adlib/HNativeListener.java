package com.obvenix.adlib;

/**
 * Callbacks of {@link PNative}.
 */
public interface HNativeListener {
    void onNativeAdIsReady(NativeADDataInfo info);

    void onLoadNativeAdFail();
}
