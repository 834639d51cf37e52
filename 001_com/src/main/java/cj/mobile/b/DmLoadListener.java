package cj.mobile.b;

import android.content.Context;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;

import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;

/**
 * Reward video load of one dm unit.
 */
public class DmLoadListener implements DMAdSdk.DMRewardListener {
    public final DmAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String cjPosId;
    public final CJRewardListener l;

    public DmLoadListener(DmAdHolder holder, String id, String requestId, AdLoadCallback callback, Context context, String cjPosId, CJRewardListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.cjPosId = cjPosId;
        this.l = l;
    }

    @Override
    public void onLoadSuccess(DMTemplateAd ad) {
        holder.ad = ad;
        holder.loaded(id);
    }

    @Override
    public void onLoadFail(int code, String msg) {
        holder.failed(id, code + "-" + msg);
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
    public void onVideoComplete() {
        l.onVideoEnd();
    }
}
