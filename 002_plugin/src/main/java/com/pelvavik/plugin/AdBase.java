package com.pelvavik.plugin;

import android.content.Context;

/**
 * 广告事件上报
 */
public abstract class AdBase {
    public static final int EVENT_DOWNLOAD = 10;
    public static final int EVENT_INSTALL = 11;
    public static final int EVENT_ERROR = 12;

    public void reportDownload(Context context, AdItem item) {
        AdLogger.logAdEvent(context, EVENT_DOWNLOAD, item, null, null);
    }

    public void reportInstall(Context context, AdItem item) {
        AdLogger.logAdEvent(context, EVENT_INSTALL, item, null, null);
    }

    public void reportError(Context context, AdItem item, String code, String message) {
        AdLogger.logAdEvent(context, EVENT_ERROR, item, code, message);
    }
}
