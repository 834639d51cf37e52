package com.norrinix.loader.listener;

/**
 * The app's listener of an interstitial.
 */
public interface InteractionExpressAdListener {
    default void onRenderSuccess(InteractionExpressAdCallBack callBack) {
    }

    default void onRenderFail(InteractionExpressAdCallBack callBack, String message, int code) {
    }

    default void onAdShow(InteractionExpressAdCallBack callBack) {
    }

    default void onAdClicked(InteractionExpressAdCallBack callBack) {
    }

    default void onAdClosed(InteractionExpressAdCallBack callBack) {
    }
}
