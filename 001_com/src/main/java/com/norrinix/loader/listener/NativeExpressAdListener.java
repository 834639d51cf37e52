package com.norrinix.loader.listener;

/**
 * The app's listener of template (express) feed ads.
 */
public interface NativeExpressAdListener {
    default void onRenderSuccess(NativeExpressAdCallBack callBack) {
    }

    default void onRenderFail(NativeExpressAdCallBack callBack, String message, int code) {
    }

    default void onAdShow(NativeExpressAdCallBack callBack) {
    }

    default void onAdClicked(NativeExpressAdCallBack callBack) {
    }

    default void onDislike(NativeExpressAdCallBack callBack, String reason) {
    }
}
