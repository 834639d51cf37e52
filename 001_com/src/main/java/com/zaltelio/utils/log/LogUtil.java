package com.zaltelio.utils.log;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(Throwable e) {
        Log.e("----zaltelio", String.valueOf(e), e);
    }
}
