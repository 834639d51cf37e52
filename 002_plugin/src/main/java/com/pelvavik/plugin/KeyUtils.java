package com.pelvavik.plugin;

import android.text.TextUtils;

public final class KeyUtils {
    /**
     * 广告位对应的本地存储键
     */
    public static String toPrefKey(String key) {
        return TextUtils.isEmpty(key) ? null : "ad_config_" + key;
    }
}
