package com.zaltelio.core.common;

import com.zaltelio.core.utils.error.AdError;

/**
 * Result of one ad load.
 */
public interface AdLoadListener {
    void onAdLoaded(BaseAdInfo adInfo);

    void onNoAdError(AdError error);
}
