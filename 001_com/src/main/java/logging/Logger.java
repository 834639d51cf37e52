package logging;

import android.util.Log;

/**
 * Debug log of the ad SDK widgets.
 */
public final class Logger {
    private static final String TAG = "AdSdk";

    private Logger() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
