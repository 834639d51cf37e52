// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): a banner view; it loads when made (answer
// on the main thread, a failure for an empty id), shows a placeholder and calls back on a click.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView {
    private BdAdListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        setText("bd banner " + adPlaceId);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (adPlaceId == null || adPlaceId.isEmpty()) listener.onAdFailed(1, "ad place id empty");
            else listener.onAdLoaded();
        });
    }

    public void setListener(BdAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAdShow();
    }

    public void destroy() {
    }
}
