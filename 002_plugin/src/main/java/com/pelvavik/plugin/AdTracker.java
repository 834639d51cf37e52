package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按请求标识记录缓存方式与成交价格
 */
public class AdTracker {
    public static final AdTracker instance = new AdTracker();

    public final Map<String, Double> prices = new HashMap<>();
    public final Map<String, long[]> requests = new HashMap<>();

    public synchronized void updatePrice(String key, double price) {
        prices.put(key, price);
    }

    public synchronized void recordRequest(String key, int cacheType, long interval) {
        requests.put(key, new long[]{cacheType, interval, System.currentTimeMillis()});
    }

    /**
     * Keeps the non-empty groups, in order.
     */
    public synchronized List<List<AdItem>> filterByKey(String key, List<List<AdItem>> groups) {
        List<List<AdItem>> result = new ArrayList<>();
        if (groups != null) {
            for (List<AdItem> group : groups) {
                if (group != null && !group.isEmpty()) {
                    result.add(group);
                }
            }
        }
        return result;
    }
}
