// Stand-in for the Lenovo ad SDK: interstitial; a load answers a moment later (error for an empty id), show opens a
// placeholder dialog whose tap reports the click and whose close reports the close.
package com.lenovo.sdk.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.lenovo.sdk.ads.LXError;

public class LXInterstitial {
    private final String slotId;
    private final LXInterstitialEventListener listener;
    private boolean loaded;
    private boolean destroyed;

    public LXInterstitial(Activity activity, String slotId, LXInterstitialEventListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public int getECPM() {
        return 0;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(slotId)) {
                listener.onError(new LXError(LXError.ERROR_EMPTY_SLOT, "slot id is empty"));
            } else {
                loaded = true;
                listener.onReceive();
            }
        }, 100);
    }

    public void showAD(Activity activity) {
        if (!loaded || destroyed) {
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(activity);
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> listener.onADClicked());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onClosed());
        dialog.show();
        listener.onADExposed();
    }

    public void destroy() {
        destroyed = true;
    }
}
