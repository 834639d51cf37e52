// Stand-in for the Jajepay ad SDK (com.jajepay.open): reward video. load answers on the main thread (a
// failure for an empty code id); showAd plays a placeholder at once.
package com.jajepay.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IncentiveAd {
    private final String codeId;
    private final Listener listener;

    public IncentiveAd(Context context, String codeId, Listener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (codeId == null || codeId.isEmpty()) {
                listener.onAdFailed(1, "code id empty");
            } else {
                listener.onAdLoaded();
            }
        });
    }

    public void showAd(Activity activity) {
        listener.onAdShow();
        listener.onReward();
        listener.onVideoComplete();
    }

    public void destroy() {
    }

    public interface Listener {
        void onAdLoaded();

        void onAdFailed(int code, String msg);

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onReward();

        void onVideoComplete();
    }
}
