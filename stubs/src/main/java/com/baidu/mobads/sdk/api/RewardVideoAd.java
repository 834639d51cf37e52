// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): reward video. load answers on the main
// thread (a failure for an empty id); show plays a placeholder at once.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    private final String adPlaceId;
    private final BdAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, BdAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adPlaceId == null || adPlaceId.isEmpty()) listener.onAdFailed(1, "ad place id empty");
            else listener.onAdLoaded();
        });
    }

    public void show() {
        listener.onAdShow();
        listener.onReward();
        listener.onVideoComplete();
    }

    /** The ad's price level, empty when the network gives none. */
    public String getECPMLevel() {
        return "";
    }
}
