package com.norrinix.loader.listener;

/**
 * The app's listener of a splash. Some networks report the show, click and end under the names
 * onAdShow, onAdClicked and onAdTimeOver; they lead to the same calls.
 */
public interface SplashAdListener {
    default void onSplashAdPresent() {
    }

    default void onSplashAdShow() {
    }

    default void onSplashAdClick() {
    }

    default void onSplashAdDismiss() {
    }

    default void onAdShow() {
        onSplashAdShow();
    }

    default void onAdClicked() {
        onSplashAdClick();
    }

    default void onAdTimeOver() {
        onSplashAdDismiss();
    }
}
