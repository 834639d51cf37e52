// Stand-in for the Beizi ad SDK (com.beizi.fusion): native ad; loadAd answers on the main thread with a
// placeholder view (a click calls back), or onAdFailed for an empty id.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class NativeAd {
    private final Context context;
    private final String adId;
    private final NativeAdListener listener;

    public NativeAd(Context context, String adId, NativeAdListener listener, long timeout, int count) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd(float width, float height) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onAdFailed(3);
                return;
            }
            TextView view = new TextView(context);
            view.setText("as ad " + adId);
            view.setOnClickListener(v -> listener.onAdClick());
            listener.onAdLoaded(view);
        });
    }

    public void destroy() {
    }
}
