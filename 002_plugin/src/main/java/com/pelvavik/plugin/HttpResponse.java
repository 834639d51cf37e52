package com.pelvavik.plugin;

/**
 * 网络请求结果
 */
public interface HttpResponse {
    int getCode();

    Object getBody();
}
