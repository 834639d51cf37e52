package com.obvaro.sdk;

/**
 * Events of a native ad spot.
 */
public interface BayesNativeListener {
    void onAdClose();

    void onAdFailed();
}
