package com.norrinix.loader.listener;

import android.content.Context;
import android.view.View;

import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * A loaded self-rendered (native) ad: renderAdView fills the app's layout with it.
 */
public abstract class SimpleNativeAdCallBack extends AdCallBack {
    /** Hides the library's ad mark where the network shows its own. */
    public boolean isGoneReaperAdFlagWithGdtAd;
    private View adView;

    public abstract View renderAdView(Context context, NativeViewBinder nativeViewBinder,
                                      NativeAdRenderListener renderListener);

    /** The rendered ad view. */
    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public boolean isNativeAdLoaded() {
        return true;
    }

    public ReaperAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void resumeVideo() {
    }

    /** Lets the user give feedback (the dislike dialog). */
    public void negativeFeedback() {
    }
}
