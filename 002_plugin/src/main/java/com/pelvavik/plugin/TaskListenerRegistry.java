package com.pelvavik.plugin;

/**
 * 后台任务监听的注册处
 */
public class TaskListenerRegistry {
    /**
     * 注册到此处的回调
     */
    public interface Callback {
    }
}
