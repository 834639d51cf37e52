// Stand-in for the Baidu ad SDK (com.baidu.mobads, older API): a splash ad. It loads when made
// (answer on the main thread: a placeholder put into the container, or a failure for an empty id);
// a click on the placeholder reports the click and the dismissal.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private SplashAdListener listener;
    private ViewGroup container;
    private TextView view;

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, final String adPlaceId, boolean canClick) {
        this.listener = listener;
        this.container = container;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener == null) return;
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                this.listener.onAdFailed("ad place id empty");
                return;
            }
            view = new TextView(context);
            view.setText("baidu splash " + adPlaceId);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(0x30, 0x60, 0xc0));
            view.setTextColor(Color.WHITE);
            if (canClick) {
                view.setOnClickListener(v -> {
                    if (this.listener == null) return;
                    this.listener.onAdClick();
                    this.listener.onAdDismissed();
                });
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.listener.onAdPresent();
        });
    }

    public void destroy() {
        if (view != null) container.removeView(view);
        listener = null;
    }
}
