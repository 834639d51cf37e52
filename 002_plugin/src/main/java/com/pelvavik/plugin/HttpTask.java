package com.pelvavik.plugin;

/**
 * 可执行的网络任务
 */
public interface HttpTask {
    Object send();
}
