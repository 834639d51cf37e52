package com.obvenix.adlib;

import android.content.Context;

import com.obvenix.adlib.utils.StoragePaths;

/**
 * Library-wide state: device info and cache paths (set up once) and the time of the last full
 * screen ad request.
 */
final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    static volatile long lastRequestTime;
    private boolean inited;

    private AdManager() {
    }

    static AdManager getInstance() {
        return INSTANCE;
    }

    synchronized void init(Context context) {
        if (inited || context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DeviceInfo.init(app);
        StoragePaths.init(app);
        inited = true;
    }
}
