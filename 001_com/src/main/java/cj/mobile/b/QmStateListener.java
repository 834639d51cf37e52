package cj.mobile.b;

import android.view.ViewGroup;

import com.hailiang.advlib.core.IMultiAdObject;

/**
 * State of a qm native ad: a closed ad leaves its container.
 */
public class QmStateListener implements IMultiAdObject.ADStateListener {
    public final QmAdHolder holder;
    public final ViewGroup container;

    public QmStateListener(QmAdHolder holder, ViewGroup container) {
        this.holder = holder;
        this.container = container;
    }

    @Override
    public void onAdEvent(int event) {
        if (event == IMultiAdObject.ADStateListener.CLOSED) {
            container.removeAllViews();
        }
    }
}
