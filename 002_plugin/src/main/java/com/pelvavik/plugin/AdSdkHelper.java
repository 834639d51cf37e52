package com.pelvavik.plugin;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * 广告平台初始化，每个应用 ID 只初始化一次
 */
public final class AdSdkHelper {
    public static final Set<String> initedAppIds = new HashSet<>();

    public static synchronized boolean initAd(Context context, String appId) {
        return initedAppIds.add(String.valueOf(appId));
    }

    public static synchronized boolean initAdWithKey(Context context, String appId, String appKey) {
        return initedAppIds.add(appId + ":" + appKey);
    }
}
