// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a splash ad. loadAd answers on the main
// thread (a failure for an empty unit id); showAd puts a placeholder into the container and reports the
// show; a click on it reports the click and the dismissal.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd {
    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;
    private boolean loaded;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, Object networkRequestInfo, GMSplashAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onSplashAdLoadFail(new AdError(40001, "ad unit id empty"));
            } else {
                loaded = true;
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            if (listener != null) listener.onAdShowFail(new AdError(40002, "ad not loaded"));
            return;
        }
        loaded = false;
        TextView view = new TextView(activity);
        view.setText("gromore splash " + adUnitId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x20, 0x40, 0x80));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdDismiss();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onAdShow();
    }

    /** Price info of the shown ad; the stand-in has none. */
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public void destroy() {
        loaded = false;
    }
}
