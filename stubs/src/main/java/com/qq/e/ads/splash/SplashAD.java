// Stand-in for the Tencent ad SDK (com.qq.e, splash API): a splash ad. fetchAndShowIn answers on the
// main thread: a placeholder put into the container (present, exposure), or no ad for an empty id; a
// click on it reports the click and the dismissal.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            TextView view = new TextView(activity);
            view.setText("gdt splash " + posId);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(0x00, 0x80, 0x60));
            view.setTextColor(Color.WHITE);
            view.setOnClickListener(v -> {
                listener.onADClicked();
                listener.onADDismissed();
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
        });
    }

    /** The ad's price, -1 when the network gives none. */
    public int getECPM() {
        return -1;
    }
}
