package com.pelvavik.plugin;

/**
 * Banner 广告的缓存
 */
public class MapCache<T> extends CacheHolder<T> {
    public MapCache() {
        super(4);
    }
}
