package com.obvenix.adlib;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the library by name (e.g. "time": the banner refresh interval in seconds); a name
 * not set reads null, and the caller keeps its default.
 */
final class AdConfig {
    private static final Map<String, Object> VALUES = new HashMap<>();

    private AdConfig() {
    }

    static Object get(String key) {
        synchronized (VALUES) {
            return VALUES.get(key);
        }
    }
}
