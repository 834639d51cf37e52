package cj.mobile.b;

import android.view.ViewGroup;

import com.hailiang.advlib.core.IMultiAdObject;

/**
 * State of a qm banner: a closed ad leaves the caller's container.
 */
public class QmStateListener2 implements IMultiAdObject.ADStateListener {
    public final QmAdHolder holder;
    public final ViewGroup container;

    public QmStateListener2(QmAdHolder holder, ViewGroup container) {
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
