package com.pelvavik.plugin;

/**
 * 后台任务监听
 */
public interface TaskListener {
}
