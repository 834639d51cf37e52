package com.pelvavik.plugin;

/**
 * 把网络结果转换为内部对象
 */
public interface ResponseParser {
    Object parseResponse(Object response);
}
