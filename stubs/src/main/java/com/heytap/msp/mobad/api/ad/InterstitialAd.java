// Stand-in for the OPPO (HeyTap) mobile ad SDK: interstitial; a load answers a moment later (error for an empty id), showAd opens
// a placeholder dialog whose tap reports the click and whose close reports the close.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    private final Activity activity;
    private final String posId;
    private IInterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private int bidECPM;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        return 0;
    }

    public void setBidECPM(int price) {
        bidECPM = price;
    }

    public void notifyRankWin(int price) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (destroyed || listener == null) {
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

    public void showAd() {
        if (!loaded || destroyed || listener == null) {
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(activity);
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> listener.onAdClick());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        listener.onAdShow();
    }

    public void destroyAd() {
        destroyed = true;
    }
}
