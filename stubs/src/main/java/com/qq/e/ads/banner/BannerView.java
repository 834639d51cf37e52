// Stand-in for the Tencent ad SDK (com.qq.e, older banner API): a banner view. loadAD answers on the
// main thread (received, or no ad for an empty id); it shows a placeholder, reports the exposure when
// attached and a click when clicked.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class BannerView extends TextView {
    private final String posId;
    private BannerADListener listener;

    public BannerView(Activity activity, String appId, String posId, BannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setText("gdt banner " + posId);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0x00, 0x80, 0x60));
        setTextColor(Color.WHITE);
        setOnClickListener(v -> {
            if (this.listener != null) this.listener.onADClicked();
        });
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (posId == null || posId.isEmpty()) listener.onNoAD(new AdError(5004, "no ad"));
            else listener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onADExposure();
    }

    public void destroy() {
        listener = null;
    }
}
