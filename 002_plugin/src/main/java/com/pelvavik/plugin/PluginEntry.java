package com.pelvavik.plugin;

/**
 * 插件入口：类名与方法名
 */
public class PluginEntry {
    public final String className;
    public final String methodName;

    public PluginEntry(String className, String methodName) {
        this.className = className;
        this.methodName = methodName;
    }
}
