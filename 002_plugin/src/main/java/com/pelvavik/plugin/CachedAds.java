package com.pelvavik.plugin;

/**
 * 本地缓存的广告配置
 */
public class CachedAds {
    public final String slotId;
    public final long time;
    public final String json;

    public CachedAds(String slotId, long time, String json) {
        this.slotId = slotId;
        this.time = time;
        this.json = json;
    }
}
