package com.mob.adpush.utils;

import android.util.Log;

public final class Logger {
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void debug(String msg) {
        Log.d("MobAdPush", msg);
    }

    public void error(String msg) {
        Log.e("MobAdPush", msg);
    }
}
