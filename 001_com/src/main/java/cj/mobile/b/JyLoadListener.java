package cj.mobile.b;

import android.content.Context;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;

import cn.jy.ad.sdk.jyapi.AdNativeListener;
import cn.jy.ad.sdk.jyapi.JyAd;

/**
 * Reward video load of one jy unit.
 */
public class JyLoadListener implements AdNativeListener {
    public final JyAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String cjPosId;
    public final CJRewardListener l;

    public JyLoadListener(JyAdHolder holder, String id, String requestId, AdLoadCallback callback, Context context, String cjPosId, CJRewardListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.cjPosId = cjPosId;
        this.l = l;
    }

    @Override
    public void onLoad(JyAd ad) {
        holder.rewardVideo = ad;
        holder.loaded(id);
    }

    @Override
    public void onError(int code, String msg) {
        holder.failed(id, code + "-" + msg);
    }

    @Override
    public void onShow() {
        l.onShow();
        l.onVideoStart();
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
        l.onReward(requestId);
    }

    @Override
    public void onVideoComplete() {
        l.onVideoEnd();
    }
}
