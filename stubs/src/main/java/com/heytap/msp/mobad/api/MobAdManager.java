// Stand-in for the OPPO (HeyTap) mobile ad SDK: SDK entry; init needs a context and an app id.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.text.TextUtils;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public String getSdkVerName() {
        return "stand-in";
    }

    public void init(Context context, String appId, InitParams params) {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("context and app id are required");
        }
        this.appId = appId;
    }
}
