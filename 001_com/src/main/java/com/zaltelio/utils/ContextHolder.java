package com.zaltelio.utils;

import android.content.Context;

/**
 * The application context the core was started with.
 */
public class ContextHolder {
    private static Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
