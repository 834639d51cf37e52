package com.yd.saas.base.innterNative;

import android.content.Context;

import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;

import java.util.Optional;

/**
 * A native ad of one network wrapped for the mixed native API: its material, the show in the app's
 * container, and the click / close / impression events told to the app's listener.
 */
public abstract class BaseNativeAd<T> {
    private final Context context;
    private final T nativeAd;
    private NativeMaterial material;
    private NativeEventListener listener;

    protected BaseNativeAd(Context context, T nativeAd) {
        this.context = context;
        this.nativeAd = nativeAd;
        init(nativeAd);
    }

    protected abstract void init(T nativeAd);

    public abstract boolean isNativeExpress();

    protected abstract void render(T nativeAd, NativePrepareInfo prepareInfo);

    protected abstract NativeMaterial createNativeMaterial(T nativeAd);

    public Context getContext() {
        return context;
    }

    public Optional<T> getNativeAdOpt() {
        return Optional.ofNullable(nativeAd);
    }

    public NativeMaterial getNativeMaterial() {
        if (material == null) {
            material = createNativeMaterial(nativeAd);
        }
        return material;
    }

    /** shows the ad in the app's container */
    public void prepare(NativePrepareInfo prepareInfo) {
        render(nativeAd, prepareInfo);
    }

    public void setNativeEventListener(NativeEventListener listener) {
        this.listener = listener;
    }

    protected void onAdClickedEvent() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    protected void onAdCloseEvent() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    protected void onAdImpressedEvent() {
        if (listener != null) {
            listener.onAdImpressed();
        }
    }

    public interface NativeEventListener {
        void onAdClicked();

        void onAdClose();

        void onAdImpressed();
    }
}
