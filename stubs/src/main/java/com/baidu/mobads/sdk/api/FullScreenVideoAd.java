// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): full-screen video. load answers on the main
// thread (a failure for an empty id; else loaded and video cached); show plays a placeholder at once:
// shown, played to the end, closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FullScreenVideoAd {
    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdLoaded();

        void onAdFailed(String message);

        void onAdSkip(float playScale);
    }

    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onAdFailed("ad place id empty");
            } else {
                loaded = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onAdShow();
        listener.playCompletion();
        listener.onAdClose(1f);
    }

    /** The ad's price level, empty when the network gives none. */
    public String getECPMLevel() {
        return "";
    }
}
