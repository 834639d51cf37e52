package cj.mobile.i;

import android.content.Context;
import android.util.Log;

/**
 * Keeps the last server config of each ad unit (key "ad" + unit id) in the app's preferences, and
 * the library's log lines.
 */
public class AdCache {
    public static String get(Context context, String key) {
        return context.getSharedPreferences("cj_mobile", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences("cj_mobile", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void info(String tag, String msg) {
        Log.i("CJMobile", tag + ": " + msg);
    }

    public static void debug(String tag, String msg) {
        Log.d("CJMobile", tag + ": " + msg);
    }
}
