// Stand-in for the JY ad SDK (cn.jy.ad.sdk): the SDK entry.
package cn.jy.ad.sdk.jyapi;

import android.content.Context;

public class AdSdk {
    private static final AdSdk MANAGER = new AdSdk();

    public static AdSdk getAdManager() {
        return MANAGER;
    }

    public AdNative createAdNative(Context context) {
        return new AdNative(context);
    }
}
