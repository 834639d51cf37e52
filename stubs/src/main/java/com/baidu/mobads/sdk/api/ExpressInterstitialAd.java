// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): express interstitial. load answers on the
// main thread (no ad for an empty id); show opens a dialog with a placeholder that reports exposure,
// a click on it, and the close.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;
    private Dialog dialog;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onNoAd(1, "ad place id empty");
            } else {
                ready = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready || activity == null) return;
        ready = false;
        TextView view = new TextView(activity);
        view.setText("baidu interstitial " + adPlaceId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x30, 0x50, 0xa0));
        view.setTextColor(Color.WHITE);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onAdClose();
        });
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        dialog.show();
        if (listener != null) listener.onADExposed();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
        ready = false;
    }

    /** The ad's price level, empty when the network gives none. */
    public String getECPMLevel() {
        return "";
    }
}
