// Stand-in for the MobTech SDK core (com.mob.MobSDK): the app's context and app key, the privacy grant
// (until the app submits a granted policy, the SDK is forbidden to work) and the request url check.
package com.mob;

import android.content.Context;

public final class MobSDK {
    private static Context context;
    private static String appKey;
    private static boolean policyGranted;

    private MobSDK() {
    }

    public static void init(Context ctx, String key) {
        context = ctx.getApplicationContext();
        appKey = key;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static boolean isForb() {
        return !policyGranted;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppkey() {
        return appKey;
    }

    /** the url the SDK may request (unchanged) */
    public static String checkRequestUrl(String url) {
        return url;
    }
}
