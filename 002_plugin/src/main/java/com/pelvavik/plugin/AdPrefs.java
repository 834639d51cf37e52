package com.pelvavik.plugin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 插件本地存储
 */
public final class AdPrefs {
    public static SharedPreferences prefs;

    public static void init(Context context) {
        if (context != null) {
            prefs = context.getSharedPreferences("pelvavik_ad", Context.MODE_PRIVATE);
        }
    }

    public static void put(Context context, String key, String value) {
        init(context);
        String prefKey = KeyUtils.toPrefKey(key);
        if (prefs != null && prefKey != null) {
            prefs.edit().putString(prefKey, value).apply();
        }
    }

    public static void remove(Context context, String key) {
        init(context);
        String prefKey = KeyUtils.toPrefKey(key);
        if (prefs != null && prefKey != null) {
            prefs.edit().remove(prefKey).apply();
        }
    }
}
