package cj.mobile.b;

import android.content.Context;

import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdLoadCallback;

import com.kwad.sdk.api.KsAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/**
 * Native express load of one ks unit.
 */
public class KsLoadListener3 implements KsLoadManager.AdListener, KsAd.AdInteractionListener {
    public final KsAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String placementId;
    public final CJNativeExpressListener l;

    public KsLoadListener3(KsAdHolder holder, String id, String requestId, AdLoadCallback callback, Context context, String placementId, CJNativeExpressListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.placementId = placementId;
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
        holder.nativeAd = ad;
        holder.view = ad.getView(context);
        holder.loaded(id);
    }

    @Override
    public void onAdClicked() {
        l.onClick(holder.view);
    }

    @Override
    public void onAdShow() {
        l.onShow(holder.view);
    }

    @Override
    public void onRewardVerify() {
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onPageDismiss() {
        l.onClose(holder.view);
    }
}
