package com.zaltelio.adtype.splash.common;

import com.zaltelio.core.utils.error.AdError;

/**
 * Events of a native ad shown as a splash.
 */
public interface e_2 {
    void onAdShow(a splashAd);

    void onAdDismiss(a splashAd);

    void onShowError(AdError error);

    void onAdClick(a splashAd);
}
