package cj.mobile.b;

import android.app.Activity;

import cj.mobile.listener.CJBannerListener;
import cj.mobile.t.AdLoadCallback;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

/**
 * Banner load of one gdt unit.
 */
public class GdtAdListener implements UnifiedBannerADListener {
    public final GdtAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Activity activity;
    public final String advertId;
    public final CJBannerListener l;

    public GdtAdListener(GdtAdHolder holder, String id, String requestId, AdLoadCallback callback, Activity activity, String advertId, CJBannerListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.activity = activity;
        this.advertId = advertId;
        this.l = l;
    }

    @Override
    public void onNoAD(AdError error) {
        holder.failed(id, error.getErrorCode() + "-" + error.getErrorMsg());
    }

    @Override
    public void onADReceive() {
        holder.loaded(id);
    }

    @Override
    public void onADExposure() {
        l.onShow();
    }

    @Override
    public void onADClosed() {
        l.onClose();
    }

    @Override
    public void onADClicked() {
        l.onClick();
    }
}
