// Stand-in for the Tencent ad SDK (com.qq.e): a banner view. loadAD answers on the main thread with a
// placeholder banner, or onNoAD for an empty unit id; a click on the view calls back.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends TextView {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setText("gdt banner " + posId);
        setOnClickListener(v -> listener.onADClicked());
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(5004, "no ad"));
            } else {
                listener.onADReceive();
            }
        });
    }

    public void setRefresh(int seconds) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure();
    }

    public void destroy() {
    }

    /** The ad's price, -1 when the network gives none. */
    public int getECPM() {
        return -1;
    }
}
