package cj.mobile.b;

import android.content.Context;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;

import com.octopus.ad.RewardVideoAdListener;

/**
 * Reward video load of one zy unit.
 */
public class ZyLoadListener implements RewardVideoAdListener {
    public final ZyAdHolder holder;
    public final String cjPosId;
    public final String requestId;
    public final Context context;
    public final CJRewardListener l;
    public final String id;
    public final AdLoadCallback callback;

    public ZyLoadListener(ZyAdHolder holder, String cjPosId, String requestId, Context context, CJRewardListener l, String id, AdLoadCallback callback) {
        this.holder = holder;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = context;
        this.l = l;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void onRewardVideoAdLoaded() {
        holder.loaded(id);
    }

    @Override
    public void onRewardVideoAdFailedToLoad(int code) {
        holder.failed(id, String.valueOf(code));
    }

    @Override
    public void onRewardVideoAdShown() {
        l.onShow();
        l.onVideoStart();
    }

    @Override
    public void onRewardVideoAdClicked() {
        l.onClick();
    }

    @Override
    public void onRewardVideoAdClosed() {
        l.onClose();
    }

    @Override
    public void onRewarded() {
        l.onReward(requestId);
    }

    @Override
    public void onRewardVideoAdComplete() {
        l.onVideoEnd();
    }
}
