package cj.mobile.b;

import android.view.ViewGroup;

import cj.mobile.listener.CJNativeExpressListener;

import com.hailiang.advlib.core.IMultiAdObject;

/**
 * Show callbacks of a qm native ad bound to its container.
 */
public class QmBindListener implements IMultiAdObject.AdEventListener {
    public final QmAdHolder holder;
    public final ViewGroup container;

    public QmBindListener(QmAdHolder holder, ViewGroup container) {
        this.holder = holder;
        this.container = container;
    }

    @Override
    public void onADExposed() {
        ((CJNativeExpressListener) holder.listener).onShow(container);
    }

    @Override
    public void onAdClick() {
        ((CJNativeExpressListener) holder.listener).onClick(container);
    }

    @Override
    public void onAdClose() {
        ((CJNativeExpressListener) holder.listener).onClose(container);
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onVideoComplete() {
    }
}
