// Stand-in for the Hailiang ad SDK (com.hailiang.advlib): one loaded ad. bindView puts a placeholder in
// the container (shown at once, a click calls back); showRewardVideo plays a placeholder at once.
package com.hailiang.advlib.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public class IMultiAdObject {
    private final String slotId;
    private ADStateListener stateListener;

    public IMultiAdObject(String slotId) {
        this.slotId = slotId;
    }

    public void setADStateListener(ADStateListener listener) {
        stateListener = listener;
    }

    public void bindView(ViewGroup container, AdEventListener listener) {
        TextView view = new TextView(container.getContext());
        view.setText("qm ad " + slotId);
        view.setOnClickListener(v -> listener.onAdClick());
        container.addView(view);
        listener.onADExposed();
    }

    public void showRewardVideo(Activity activity, AdEventListener listener) {
        listener.onADExposed();
        listener.onReward();
        listener.onVideoComplete();
    }

    public void destroy() {
        if (stateListener != null) stateListener.onAdEvent(ADStateListener.CLOSED);
    }

    public interface ADStateListener {
        int CLOSED = 2;

        void onAdEvent(int event);
    }

    public interface AdEventListener {
        void onADExposed();

        void onAdClick();

        void onAdClose();

        void onReward();

        void onVideoComplete();
    }
}
