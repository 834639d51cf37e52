// Stand-in for the JD ad SDK (JADYun) entry class: init and version.
package com.jd.ad.sdk.bl.initsdk;

import android.app.Application;

public class JADYunSdk {
    private static JADYunSdkConfig config;

    public static void init(Application application, JADYunSdkConfig sdkConfig) {
        if (application == null || sdkConfig == null) {
            throw new IllegalArgumentException("application and config are required");
        }
        config = sdkConfig;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
