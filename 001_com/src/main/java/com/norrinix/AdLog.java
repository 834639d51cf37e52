package com.norrinix;

import android.util.Log;

/**
 * The library's log. Debug lines are written only while debugLog is on; warnings and errors always.
 */
public class AdLog {
    /** Switches the debug log (and the ad SDKs' own logs) on. */
    public static boolean debugLog = false;
    /** Debug mode: lets system properties stand in for values such as test prices. */
    public static boolean debugMode = false;

    public static void debug(String tag, String msg) {
        if (debugLog) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
