package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * 广告使用策略
 */
public class AdPolicy {
    public boolean enabled;

    /**
     * Reads {"policy": {"enabled": true}}; without a policy object the ad is enabled.
     */
    public static AdPolicy parse(JSONObject json) {
        AdPolicy policy = new AdPolicy();
        JSONObject object = json != null ? json.optJSONObject("policy") : null;
        policy.enabled = object == null || object.optBoolean("enabled", true);
        return policy;
    }
}
