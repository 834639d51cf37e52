// Stand-in for the Lenovo ad SDK: SDK entry; init keeps the app id and the host's privacy controller.
package com.lenovo.sdk.ads;

import android.app.Application;
import android.text.TextUtils;

public class LXAdSdk {
    private static LXSdkConfig config;
    private static int programmaticState = 1;

    public static int getSDKVersion() {
        return 1;
    }

    public static void setProgrammaticState(int state) {
        programmaticState = state;
    }

    public static void init(Application application, LXSdkConfig sdkConfig) {
        if (application == null || sdkConfig == null || TextUtils.isEmpty(sdkConfig.appId)) {
            throw new IllegalArgumentException("application and app id are required");
        }
        config = sdkConfig;
    }
}
