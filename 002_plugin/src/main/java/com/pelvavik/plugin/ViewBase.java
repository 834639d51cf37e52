package com.pelvavik.plugin;

/**
 * 广告视图上的附加对象的基类
 */
public abstract class ViewBase {
}
