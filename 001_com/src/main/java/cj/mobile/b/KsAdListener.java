package cj.mobile.b;

import android.app.Activity;

import cj.mobile.listener.CJBannerListener;
import cj.mobile.t.AdLoadCallback;

import com.kwad.sdk.api.KsAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/**
 * Banner load of one ks unit.
 */
public class KsAdListener implements KsLoadManager.AdListener, KsAd.AdInteractionListener {
    public final KsAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Activity activity;
    public final String advertId;
    public final CJBannerListener l;

    public KsAdListener(KsAdHolder holder, String id, String requestId, AdLoadCallback callback, Activity activity, String advertId, CJBannerListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.activity = activity;
        this.advertId = advertId;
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
        holder.view = ad.getView(activity);
        holder.loaded(id);
    }

    @Override
    public void onAdClicked() {
        l.onClick();
    }

    @Override
    public void onAdShow() {
        l.onShow();
    }

    @Override
    public void onRewardVerify() {
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onPageDismiss() {
        l.onClose();
    }
}
