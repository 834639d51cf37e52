package com.norrinix.loader.listener;

import android.view.View;

/**
 * Told when a native ad's layout has been filled.
 */
public interface NativeAdRenderListener {
    void onRenderSuccess(View adView);
}
