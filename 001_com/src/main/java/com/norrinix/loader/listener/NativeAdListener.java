package com.norrinix.loader.listener;

/**
 * The app's listener of self-rendered (native) ads.
 */
public interface NativeAdListener {
    default void onNativeAdShow(SimpleNativeAdCallBack callBack) {
    }

    default void onNativeAdClick(SimpleNativeAdCallBack callBack) {
    }
}
