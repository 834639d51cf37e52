package cj.mobile.b;

import android.app.Activity;

import cj.mobile.listener.CJBannerListener;
import cj.mobile.t.AdLoadCallback;

import cn.jy.ad.sdk.jyapi.AdNativeListener;
import cn.jy.ad.sdk.jyapi.JyAd;

/**
 * Banner load of one jy unit.
 */
public class JyAdListener implements AdNativeListener {
    public final JyAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final CJBannerListener l;
    public final Activity activity;
    public final String advertId;

    public JyAdListener(JyAdHolder holder, String id, String requestId, AdLoadCallback callback, CJBannerListener l, Activity activity, String advertId) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.l = l;
        this.activity = activity;
        this.advertId = advertId;
    }

    @Override
    public void onLoad(JyAd ad) {
        holder.bannerAd = ad;
        holder.loaded(id);
    }

    @Override
    public void onError(int code, String msg) {
        holder.failed(id, code + "-" + msg);
    }

    @Override
    public void onShow() {
        l.onShow();
    }

    @Override
    public void onClick() {
        l.onClick();
    }

    @Override
    public void onClose() {
        l.onClose();
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onVideoComplete() {
    }
}
