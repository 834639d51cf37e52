package cj.mobile.b;

import android.content.Context;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;

import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

/**
 * Reward video load of one sig unit.
 */
public class SigLoadListener implements WindRewardVideoAdListener {
    public final SigAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String cjPosId;
    public final CJRewardListener l;

    public SigLoadListener(SigAdHolder holder, String id, String requestId, AdLoadCallback callback, Context context, String cjPosId, CJRewardListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.cjPosId = cjPosId;
        this.l = l;
    }

    @Override
    public void onRewardAdLoadSuccess(String placementId) {
        holder.loaded(id);
    }

    @Override
    public void onRewardAdLoadError(int code, String msg, String placementId) {
        holder.failed(id, code + "-" + msg);
    }

    @Override
    public void onRewardAdPlayStart(String placementId) {
        l.onShow();
        l.onVideoStart();
    }

    @Override
    public void onRewardAdClicked(String placementId) {
        l.onClick();
    }

    @Override
    public void onRewardAdClosed(String placementId) {
        l.onClose();
    }

    @Override
    public void onRewardAdRewarded(String placementId) {
        l.onReward(requestId);
    }

    @Override
    public void onRewardAdPlayEnd(String placementId) {
        l.onVideoEnd();
    }
}
