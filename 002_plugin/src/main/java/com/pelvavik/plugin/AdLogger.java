package com.pelvavik.plugin;

import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * 事件日志
 */
public final class AdLogger {
    public static final String TAG = "PelvavikAd";

    public static void logEvent(Context context, int event, Object data) {
        Log.d(TAG, "event " + event + ": " + data);
    }

    public static void logAdEvent(Context context, int event, AdItem item, String code, String message) {
        Log.d(TAG, "event " + event + ": " + item + " " + code + " " + message);
    }

    public static void logAdList(Context context, List<List<AdItem>> groups) {
        Log.d(TAG, "ads: " + groups);
    }
}
