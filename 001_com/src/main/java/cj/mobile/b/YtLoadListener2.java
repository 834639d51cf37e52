package cj.mobile.b;

import android.app.Activity;

import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdLoadCallback;

import j0.b_2;
import j0.e_2;

/**
 * Native express load of one yt unit.
 */
public class YtLoadListener2 implements e_2 {
    public final YtAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Activity activity;
    public final String placementId;
    public final CJNativeExpressListener l;

    public YtLoadListener2(YtAdHolder holder, String id, String requestId, AdLoadCallback callback, Activity activity, String placementId, CJNativeExpressListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.activity = activity;
        this.placementId = placementId;
        this.l = l;
    }

    @Override
    public void onLoad(b_2 ad) {
        holder.adObject = ad;
        holder.view = ad.getView();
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
