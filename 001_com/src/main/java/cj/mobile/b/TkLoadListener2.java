package cj.mobile.b;

import android.content.Context;

import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdLoadCallback;

import com.anythink.core.api.ATAdListener;

/**
 * Native express load of one tk unit.
 */
public class TkLoadListener2 implements ATAdListener {
    public final TkAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final CJNativeExpressListener l;
    public final Context context;
    public final String placementId;

    public TkLoadListener2(TkAdHolder holder, String id, String requestId, AdLoadCallback callback, CJNativeExpressListener l, Context context, String placementId) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.l = l;
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public void onAdLoaded() {
        holder.view = holder.atNative.getAdView();
        holder.loaded(id);
    }

    @Override
    public void onAdLoadFail(String code, String desc) {
        holder.failed(id, code + "-" + desc);
    }

    @Override
    public void onAdShow() {
        l.onShow(holder.view);
    }

    @Override
    public void onAdClick() {
        l.onClick(holder.view);
    }

    @Override
    public void onAdClose() {
        l.onClose(holder.view);
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onVideoEnd() {
    }
}
