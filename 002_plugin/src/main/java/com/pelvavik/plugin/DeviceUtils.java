package com.pelvavik.plugin;

import android.content.Context;

/**
 * 链接宏替换
 */
public final class DeviceUtils {
    /**
     * Replaces __OS__ and __PKG__ in a tracking or click URL.
     */
    public static String replaceMacros(String url, Context context) {
        if (url == null) {
            return null;
        }
        String pkg = context != null ? context.getPackageName() : "";
        return url.replace("__OS__", "android").replace("__PKG__", pkg);
    }

    /**
     * Replaces __TS__ (event time), __START_TS__ and __END_TS__ with the given millis.
     */
    public static String replaceTimeMacros(String url, long time, long startTime, long endTime) {
        if (url == null) {
            return null;
        }
        return url.replace("__START_TS__", String.valueOf(startTime))
                .replace("__END_TS__", String.valueOf(endTime))
                .replace("__TS__", String.valueOf(time));
    }
}
