package cj.mobile.b;

import android.content.Context;

import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdLoadCallback;

import cn.jy.ad.sdk.jyapi.AdNativeListener;
import cn.jy.ad.sdk.jyapi.JyAd;

/**
 * Native express load of one jy unit.
 */
public class JyLoadListener2 implements AdNativeListener {
    public final JyAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String placementId;
    public final CJNativeExpressListener l;

    public JyLoadListener2(JyAdHolder holder, String id, String requestId, AdLoadCallback callback, Context context, String placementId, CJNativeExpressListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.placementId = placementId;
        this.l = l;
    }

    @Override
    public void onLoad(JyAd ad) {
        holder.expressAd = ad;
        holder.loaded(id);
    }

    @Override
    public void onError(int code, String msg) {
        holder.failed(id, code + "-" + msg);
    }

    @Override
    public void onShow() {
        l.onShow(holder.view);
    }

    @Override
    public void onClick() {
        l.onClick(holder.view);
    }

    @Override
    public void onClose() {
        l.onClose(holder.view);
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onVideoComplete() {
    }
}
