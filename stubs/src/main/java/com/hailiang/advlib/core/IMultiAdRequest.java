// Stand-in for the Hailiang ad SDK (com.hailiang.advlib): a request; invokeADV answers on the main
// thread with a placeholder ad, or onAdFailed for an empty slot id.
package com.hailiang.advlib.core;

import android.os.Handler;
import android.os.Looper;

public class IMultiAdRequest {
    public void invokeADV(AdRequestParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (param.adslotID == null || param.adslotID.isEmpty()) {
                param.listener.onAdFailed("no ad");
            } else {
                param.listener.onADLoaded(new IMultiAdObject(param.adslotID));
            }
        });
    }
}
