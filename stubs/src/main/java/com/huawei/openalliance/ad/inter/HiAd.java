// Stand-in for the Huawei Ads SDK (HMS Ads Kit) global settings entry.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd implements IHiAd {
    private static final HiAd INSTANCE = new HiAd();
    private boolean userInfoEnabled;
    private boolean logEnabled;
    private int logLevel;

    public static IHiAd getInstance(Context context) {
        return INSTANCE;
    }

    @Override
    public void enableUserInfo(boolean enable) {
        userInfoEnabled = enable;
    }

    @Override
    public void initLog(boolean enable, int level) {
        logEnabled = enable;
        logLevel = level;
    }
}
