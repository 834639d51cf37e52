package cj.mobile.b;

import android.content.Context;
import android.view.View;

import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdLoadCallback;

import com.beizi.fusion.NativeAdListener;

/**
 * Native express load of one as unit.
 */
public class AsLoadListener implements NativeAdListener {
    public final AsAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String placementId;
    public final CJNativeExpressListener l;

    public AsLoadListener(AsAdHolder holder, String id, String requestId, AdLoadCallback callback, Context context, String placementId, CJNativeExpressListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.placementId = placementId;
        this.l = l;
    }

    @Override
    public void onAdLoaded(View view) {
        holder.view = view;
        holder.loaded(id);
    }

    @Override
    public void onAdFailed(int code) {
        holder.failed(id, String.valueOf(code));
    }

    @Override
    public void onAdShown() {
        l.onShow(holder.view);
    }

    @Override
    public void onAdClick() {
        l.onClick(holder.view);
    }

    @Override
    public void onAdClosed(View view) {
        l.onClose(view);
    }
}
