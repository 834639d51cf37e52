// Stand-in for the Octopus ad SDK (com.octopus.ad): reward video. loadAd answers on the main thread (a
// failure for an empty id); show plays a placeholder at once.
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    private final String adId;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adId, RewardVideoAdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void openAdInNativeBrowser(boolean open) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onRewardVideoAdFailedToLoad(1);
            } else {
                listener.onRewardVideoAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        listener.onRewardVideoAdShown();
        listener.onRewarded();
        listener.onRewardVideoAdComplete();
    }

    public void destroy() {
    }
}
