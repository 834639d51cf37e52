package cj.mobile.b;

import android.app.Activity;

import cj.mobile.listener.CJRewardListener;

import com.hailiang.advlib.core.IMultiAdObject;

/**
 * Show callbacks of a qm reward video.
 */
public class QmShowListener implements IMultiAdObject.AdEventListener {
    public final QmAdHolder holder;
    public final Activity activity;

    public QmShowListener(QmAdHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onADExposed() {
        ((CJRewardListener) holder.listener).onShow();
        ((CJRewardListener) holder.listener).onVideoStart();
    }

    @Override
    public void onAdClick() {
        ((CJRewardListener) holder.listener).onClick();
    }

    @Override
    public void onAdClose() {
        ((CJRewardListener) holder.listener).onClose();
    }

    @Override
    public void onReward() {
        ((CJRewardListener) holder.listener).onReward(holder.requestId);
    }

    @Override
    public void onVideoComplete() {
        ((CJRewardListener) holder.listener).onVideoEnd();
    }
}
