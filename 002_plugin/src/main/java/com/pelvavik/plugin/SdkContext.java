package com.pelvavik.plugin;

import android.content.Context;

/**
 * 插件运行环境，由宿主设置
 */
public final class SdkContext {
    public static Context context;
    public static String wxAppId;
    public static String wai;
    public static long updateTime;

    public static void setWai(String wai, boolean save) {
        SdkContext.wai = wai;
        if (save && context != null) {
            AdPrefs.init(context);
            AdPrefs.prefs.edit().putString("wai", wai).apply();
        }
    }

    public static void setUpdateTime(long time) {
        updateTime = time;
    }
}
