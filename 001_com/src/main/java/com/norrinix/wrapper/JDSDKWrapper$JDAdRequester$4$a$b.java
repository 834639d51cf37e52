package com.norrinix.wrapper;

import android.app.Activity;
import android.view.ViewGroup;

import com.jd.ad.sdk.nativead.JADNative;
import com.norrinix.ActivityUtils;
import com.norrinix.AdInfo;
import com.norrinix.AdLog;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.GdtFrameLayout;

/**
 * Registers a JD native ad view once its container reaches a window of an Activity (for ads loaded
 * without one).
 */
public class JDSDKWrapper$JDAdRequester$4$a$b implements GdtFrameLayout.AttachedToWindowListener {
    public final NativeAdCallback adCallback;
    public final AdInfo adInfo;
    public final JADNative jadNative;
    public final SimpleNativeAdCallBack callBack;
    public final NativePolicy policy;
    public final ViewGroup adView;
    public boolean registered;

    public JDSDKWrapper$JDAdRequester$4$a$b(NativeAdCallback adCallback, AdInfo adInfo, JADNative jadNative,
            SimpleNativeAdCallBack callBack, NativePolicy policy, ViewGroup adView) {
        this.adCallback = adCallback;
        this.adInfo = adInfo;
        this.jadNative = jadNative;
        this.callBack = callBack;
        this.policy = policy;
        this.adView = adView;
    }

    @Override
    public void onAttachedToWindow() {
        if (registered) {
            return;
        }
        Activity activity = ActivityUtils.getActivity(adCallback.gdtParent);
        if (activity == null) {
            AdLog.debug(JDSDKWrapper.getLogTag(), "requestNativeAd onAttachedToWindow activity not found");
            return;
        }
        registered = true;
        JDSDKWrapper$JDAdRequester$4.registerNativeAdView(adCallback.loadListener, activity, jadNative,
                adInfo, callBack, policy.getListener(), adView);
    }

    @Override
    public void onDetachedFromWindow() {
    }
}
