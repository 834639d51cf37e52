package com.pelvavik.plugin;

/**
 * 任务结果回调
 */
public interface ResultCallback {
    void onResult(Object result);
}
