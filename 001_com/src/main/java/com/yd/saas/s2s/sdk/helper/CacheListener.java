package com.yd.saas.s2s.sdk.helper;

/**
 * Tells whether the shown ad came from the cache (reported with its display).
 */
public interface CacheListener {
    boolean isCache();
}
