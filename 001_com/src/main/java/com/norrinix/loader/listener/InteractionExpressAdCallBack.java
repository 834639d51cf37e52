package com.norrinix.loader.listener;

import android.app.Activity;

/**
 * A loaded interstitial: renderView reports it ready, showInteractionAd shows it.
 */
public abstract class InteractionExpressAdCallBack extends AdCallBack {
    public abstract boolean showInteractionAd(Activity activity);

    public void renderView() {
    }
}
