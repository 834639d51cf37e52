package cj.mobile.b;

import cj.mobile.listener.CJBannerListener;

import com.hailiang.advlib.core.IMultiAdObject;

/**
 * Show callbacks of a qm banner bound to the caller's container.
 */
public class QmBindListener2 implements IMultiAdObject.AdEventListener {
    public final QmAdHolder holder;

    public QmBindListener2(QmAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onADExposed() {
        ((CJBannerListener) holder.listener).onShow();
    }

    @Override
    public void onAdClick() {
        ((CJBannerListener) holder.listener).onClick();
    }

    @Override
    public void onAdClose() {
        ((CJBannerListener) holder.listener).onClose();
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onVideoComplete() {
    }
}
