package com.obvenix.adlib;

import android.webkit.WebView;

/**
 * Events of the ad page shown in an {@link AdWebView}, sent by {@link AdWebClient}.
 */
interface AdPageCallback {
    void onPageFinished(WebView view);

    default void onAdClicked() {
    }

    default void onPageError() {
    }

    /** the ad page was left (a click): pending timeouts no longer apply */
    default void cancelPendingTimers() {
    }
}
