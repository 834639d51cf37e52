package com.pelvavik.plugin;

/**
 * 次选广告的缓存
 */
public class ListCache<T> extends CacheHolder<T> {
    public ListCache() {
        super(1);
    }
}
