// Stand-in for the Xiaomi MiMo ad SDK entry class: init answers success at once; debug and
// personalisation switches.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {
    private static boolean debugOn;
    private static boolean personalizedAdEnabled = true;

    public static void init(Context context, InitCallback callback) {
        if (context == null) {
            callback.fail(-1, "context is null");
        } else {
            callback.success();
        }
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }
}
