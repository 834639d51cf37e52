// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): ad loader. Each load answers on the main thread
// with placeholder ads, or onError for an id of 0.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    private void load(KsScene scene, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (scene.posId == 0) {
                listener.onError(40003, "no ad");
                return;
            }
            List<KsAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) ads.add(new KsAd(scene.posId));
            listener.onAdLoad(ads);
        });
    }

    public void loadConfigFeedAd(KsScene scene, AdListener listener) {
        load(scene, listener);
    }

    public void loadDrawAd(KsScene scene, AdListener listener) {
        load(scene, listener);
    }

    public void loadRewardVideoAd(KsScene scene, AdListener listener) {
        load(scene, listener);
    }

    public interface AdListener {
        void onError(int code, String msg);

        void onAdLoad(List<KsAd> ads);
    }
}
