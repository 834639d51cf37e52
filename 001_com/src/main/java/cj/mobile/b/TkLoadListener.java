package cj.mobile.b;

import android.content.Context;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;

import com.anythink.core.api.ATAdListener;

/**
 * Reward video load of one tk unit.
 */
public class TkLoadListener implements ATAdListener {
    public final TkAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String cjPosId;
    public final CJRewardListener l;

    public TkLoadListener(TkAdHolder holder, String id, String requestId, AdLoadCallback callback, Context context, String cjPosId, CJRewardListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.cjPosId = cjPosId;
        this.l = l;
    }

    @Override
    public void onAdLoaded() {
        holder.loaded(id);
    }

    @Override
    public void onAdLoadFail(String code, String desc) {
        holder.failed(id, code + "-" + desc);
    }

    @Override
    public void onAdShow() {
        l.onShow();
        l.onVideoStart();
    }

    @Override
    public void onAdClick() {
        l.onClick();
    }

    @Override
    public void onAdClose() {
        l.onClose();
    }

    @Override
    public void onReward() {
        l.onReward(requestId);
    }

    @Override
    public void onVideoEnd() {
        l.onVideoEnd();
    }
}
