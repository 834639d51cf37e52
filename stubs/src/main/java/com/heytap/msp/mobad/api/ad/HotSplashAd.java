// Stand-in for the OPPO (HeyTap) mobile ad SDK: splash; creating it starts the load, which answers a moment later (error for an
// empty id); showAd opens a placeholder over the activity that reports the show, a tap clicks, and it
// is dismissed after its display time.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class HotSplashAd {
    public static final long DISPLAY_MILLIS = 3000;

    private final IHotSplashListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean destroyed;
    private int bidECPM;
    private Dialog dialog;

    public HotSplashAd(Activity activity, final String posId, IHotSplashListener listener, SplashAdParams params) {
        this.listener = listener;
        handler.postDelayed(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(BannerAd.ERROR_EMPTY_SLOT, "posId is empty");
            } else {
                loaded = true;
                listener.onAdReady();
            }
        }, 100);
    }

    public int getECPM() {
        return 0;
    }

    public void setBidECPM(int price) {
        bidECPM = price;
    }

    public void notifyRankWin(int price) {
    }

    public void showAd(Activity activity) {
        if (!loaded || destroyed) {
            return;
        }
        loaded = false;
        dialog = new Dialog(activity);
        TextView view = new TextView(activity);
        view.setText("Splash ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> listener.onAdClick());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onAdDismissed());
        dialog.show();
        listener.onAdShow("");
        handler.postDelayed(() -> dialog.dismiss(), DISPLAY_MILLIS);
    }

    public void destroyAd() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
