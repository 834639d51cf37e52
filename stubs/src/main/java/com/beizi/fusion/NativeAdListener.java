// Stand-in for the Beizi ad SDK (com.beizi.fusion): native ad callbacks.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdLoaded(View view);

    void onAdFailed(int code);

    void onAdShown();

    void onAdClick();

    void onAdClosed(View view);
}
