package com.lt.adv.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Hands out the toutiao ad SDK manager.
 */
public final class AdSdkManagerProvider {
    private AdSdkManagerProvider() {
    }

    public static TTAdManager getAdManager(Context context, String appId) {
        return TTAdSdk.getAdManager();
    }
}
