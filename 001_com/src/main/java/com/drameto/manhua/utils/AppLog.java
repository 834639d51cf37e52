package com.drameto.manhua.utils;

import android.util.Log;

/**
 * Debug log of the ad screens.
 */
public class AppLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
