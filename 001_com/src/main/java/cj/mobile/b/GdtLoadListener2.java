package cj.mobile.b;

import android.content.Context;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Reward video load of one gdt unit.
 */
public class GdtLoadListener2 implements RewardVideoADListener {
    public final GdtAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String cjPosId;
    public final CJRewardListener l;

    public GdtLoadListener2(GdtAdHolder holder, String id, String requestId, AdLoadCallback callback, Context context, String cjPosId, CJRewardListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.cjPosId = cjPosId;
        this.l = l;
    }

    @Override
    public void onADLoad() {
        holder.loaded(id);
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
        l.onShow();
        l.onVideoStart();
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward(Map<String, Object> map) {
        l.onReward(requestId);
    }

    @Override
    public void onADClick() {
        l.onClick();
    }

    @Override
    public void onVideoComplete() {
        l.onVideoEnd();
    }

    @Override
    public void onADClose() {
        l.onClose();
    }

    @Override
    public void onError(AdError error) {
        holder.failed(id, error.getErrorCode() + "-" + error.getErrorMsg());
    }
}
