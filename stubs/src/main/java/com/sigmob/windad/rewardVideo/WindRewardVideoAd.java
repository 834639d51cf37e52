// Stand-in for the Sigmob ad SDK (com.sigmob.windad): reward video. loadAd answers on the main thread
// (an error for an empty placement id); show plays a placeholder at once.
package com.sigmob.windad.rewardVideo;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class WindRewardVideoAd {
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setBidFloor(int floor) {
    }

    public void loadAd() {
        String id = request.placementId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onRewardAdLoadError(600100, "placement id empty", id);
            } else {
                listener.onRewardAdLoadSuccess(id);
            }
        });
    }

    public void show(HashMap<String, Object> options) {
        String id = request.placementId;
        listener.onRewardAdPlayStart(id);
        listener.onRewardAdRewarded(id);
        listener.onRewardAdPlayEnd(id);
    }

    public void destroy() {
    }
}
