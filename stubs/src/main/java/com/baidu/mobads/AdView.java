// Stand-in for the Baidu ad SDK (com.baidu.mobads, older API): a banner view. It loads when made
// (answer on the main thread: ready, or a failure for an empty id), shows a placeholder, reports
// the show once loaded and attached and a click when clicked.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {
    private static String appSid;
    private AdViewListener listener;
    private boolean ready;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public AdView(Context context, AdSize size, final String adPlaceId) {
        super(context);
        setText("baidu banner " + adPlaceId);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0x30, 0x60, 0xc0));
        setTextColor(Color.WHITE);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(new JSONObject());
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (adPlaceId == null || adPlaceId.isEmpty() || appSid == null || appSid.isEmpty()) {
                listener.onAdFailed("ad place id or app sid empty");
            } else {
                ready = true;
                listener.onAdReady(this);
                if (isAttachedToWindow()) listener.onAdShow(new JSONObject());
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ready && listener != null) listener.onAdShow(new JSONObject());
    }

    public void destroy() {
        listener = null;
    }
}
