// Stand-in for the OPPO (HeyTap) mobile ad SDK: banner; its view is a placeholder, a load answers a moment later (error for an
// empty id), once loaded and on screen it reports the show, a tap reports the click.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    /** Code of a request without a slot id. */
    public static final int ERROR_EMPTY_SLOT = 10001;

    private final String posId;
    private final TextView adView;
    private IBannerAdListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    private int bidECPM;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        adView = new TextView(activity);
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.DKGRAY);
        adView.setOnClickListener(v -> {
            if (loaded && listener != null) {
                listener.onAdClick();
            }
        });
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                reportShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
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
                listener.onAdFailed(ERROR_EMPTY_SLOT, "posId is empty");
                return;
            }
            adView.setText("Banner ad");
            loaded = true;
            listener.onAdReady();
            if (adView.isAttachedToWindow()) {
                reportShown();
            }
        }, 100);
    }

    private void reportShown() {
        if (loaded && !shown && !destroyed && listener != null) {
            shown = true;
            listener.onAdShow();
        }
    }

    public void destroyAd() {
        destroyed = true;
    }
}
