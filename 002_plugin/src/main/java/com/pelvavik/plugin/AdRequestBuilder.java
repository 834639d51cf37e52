package com.pelvavik.plugin;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

/**
 * 组装请求公共参数
 */
public class AdRequestBuilder {
    public final Context context;
    public final String key;

    public AdRequestBuilder(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public JSONObject build() {
        JSONObject json = new JSONObject();
        try {
            json.put("slotId", key);
            if (context != null) {
                json.put("pkg", context.getPackageName());
            }
            json.put("os", "android");
            json.put("osv", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
            json.put("ts", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        return json;
    }
}
