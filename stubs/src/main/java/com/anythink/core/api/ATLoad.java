// Stand-in for the TopOn ad SDK (com.anythink): answers a load on the main thread, loaded or (for an
// empty placement id) failed.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public class ATLoad {
    public static void answer(String placementId, ATAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (placementId == null || placementId.isEmpty()) {
                listener.onAdLoadFail("3001", "placement id empty");
            } else {
                listener.onAdLoaded();
            }
        });
    }
}
