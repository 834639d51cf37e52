// Stand-in for the Tencent ad SDK (com.qq.e, older interstitial API): an interstitial. loadAD answers
// on the main thread (received, or no ad for an empty id); show puts a placeholder dialog up
// (exposure), a click on it reports the click and closes it.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private final Activity activity;
    private final String posId;
    private InterstitialADListener listener;
    private Dialog dialog;

    public InterstitialAD(Activity activity, String appId, String posId, InterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (posId == null || posId.isEmpty()) listener.onNoAD(new AdError(5004, "no ad"));
            else listener.onADReceive();
        });
    }

    public void show() {
        TextView view = new TextView(activity);
        view.setText("gdt interstitial " + posId);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onADClicked();
            dialog.dismiss();
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onADClosed();
        });
        dialog.show();
        if (listener != null) listener.onADExposure();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        listener = null;
    }
}
