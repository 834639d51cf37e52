package com.norrinix;

import android.content.Context;
import android.os.SystemClock;

/**
 * Lets a click of a link ad through unless it repeats the previous one within CLICK_INTERVAL ms.
 */
public class AdClickHelper {
    public static final long CLICK_INTERVAL = 500;
    private static long lastClickTime = -CLICK_INTERVAL;

    public interface Callback {
        void success();
    }

    public static synchronized void onClick(Context context, Callback callback) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL) {
            AdLog.debug("AdClickHelper", "repeated click ignored");
            return;
        }
        lastClickTime = now;
        callback.success();
    }
}
