package com.drameto.manhua.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad and account switches kept in the preferences file "ad_config".
 */
public class AdConfigHelper {
    private final SharedPreferences sp;

    private AdConfigHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    public static AdConfigHelper getInstance(Context context) {
        return new AdConfigHelper(context);
    }

    /** The interstitial ("cp") ad is on unless switched off. */
    public boolean isCpAdEnabled() {
        return sp.getBoolean("cp_ad_enabled", true);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
