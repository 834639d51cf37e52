package cj.mobile.b;

import android.content.Context;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;

import j0.b_2;
import j0.e_2;

/**
 * Reward video load of one yt unit.
 */
public class YtLoadListener implements e_2 {
    public final YtAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String cjPosId;
    public final CJRewardListener l;

    public YtLoadListener(YtAdHolder holder, String id, String requestId, AdLoadCallback callback, Context context, String cjPosId, CJRewardListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.cjPosId = cjPosId;
        this.l = l;
    }

    @Override
    public void onLoad(b_2 ad) {
        holder.adObject = ad;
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
