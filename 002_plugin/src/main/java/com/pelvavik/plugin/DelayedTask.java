package com.pelvavik.plugin;

/**
 * 需要延时执行的任务
 */
public interface DelayedTask {
    long getDelayMs();
}
