package com.pelvavik.plugin;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告配置的本地缓存：内存一份，本地存储加密一份
 */
public class LocalAdStore {
    public static final String KEY_TIME = "time";
    public static final String KEY_ADS = "ads";
    public static final String KEY_SLOT = "slot";
    public static final LocalAdStore instance = new LocalAdStore();

    public final Map<String, CachedAds> cache = new HashMap<>();
    public boolean loaded = false;

    /**
     * Keeps a non-empty list with a positive time; an empty one leaves the cache as it is.
     */
    public synchronized void save(String slotId, long time, JSONArray array) {
        if (TextUtils.isEmpty(slotId) || time <= 0L || array == null || array.length() == 0) {
            return;
        }
        String ads = array.toString();
        cache.put(slotId, new CachedAds(slotId, time, ads));
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_TIME, time);
            object.put(KEY_ADS, ads);
            object.put(KEY_SLOT, slotId);
            AdPrefs.put(SdkContext.context, slotId, AdUtils.encrypt("aiXP9pKN/9Cz0P5Z", object.toString()));
        } catch (Exception ignored) {
        }
    }
}
