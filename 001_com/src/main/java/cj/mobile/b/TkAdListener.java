package cj.mobile.b;

import android.app.Activity;

import cj.mobile.listener.CJBannerListener;
import cj.mobile.t.AdLoadCallback;

import com.anythink.core.api.ATAdListener;

/**
 * Banner load of one tk unit.
 */
public class TkAdListener implements ATAdListener {
    public final TkAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final CJBannerListener l;
    public final Activity activity;
    public final String advertId;

    public TkAdListener(TkAdHolder holder, String id, String requestId, AdLoadCallback callback, CJBannerListener l, Activity activity, String advertId) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.l = l;
        this.activity = activity;
        this.advertId = advertId;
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
    }

    @Override
    public void onVideoEnd() {
    }
}
