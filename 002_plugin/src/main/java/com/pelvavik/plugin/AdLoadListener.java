package com.pelvavik.plugin;

/**
 * 广告配置请求回调
 */
public interface AdLoadListener {
    void onLoad(String key, AdResponse response);

    void onError(String key, int code, String message);
}
