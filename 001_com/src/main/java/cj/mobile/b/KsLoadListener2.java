package cj.mobile.b;

import android.content.Context;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;

import com.kwad.sdk.api.KsAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/**
 * Reward video load of one ks unit.
 */
public class KsLoadListener2 implements KsLoadManager.AdListener, KsAd.AdInteractionListener {
    public final KsAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String cjPosId;
    public final CJRewardListener l;

    public KsLoadListener2(KsAdHolder holder, String id, String requestId, AdLoadCallback callback, Context context, String cjPosId, CJRewardListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.cjPosId = cjPosId;
        this.l = l;
    }

    @Override
    public void onError(int code, String msg) {
        holder.failed(id, code + "-" + msg);
    }

    @Override
    public void onAdLoad(List<KsAd> ads) {
        if (ads == null || ads.isEmpty()) {
            holder.failed(id, "empty");
            return;
        }
        KsAd ad = ads.get(0);
        ad.setAdInteractionListener(this);
        holder.ad = ad;
        holder.loaded(id);
    }

    @Override
    public void onAdClicked() {
        l.onClick();
    }

    @Override
    public void onAdShow() {
        l.onShow();
        l.onVideoStart();
    }

    @Override
    public void onRewardVerify() {
        l.onReward(requestId);
    }

    @Override
    public void onVideoPlayEnd() {
        l.onVideoEnd();
    }

    @Override
    public void onPageDismiss() {
        l.onClose();
    }
}
