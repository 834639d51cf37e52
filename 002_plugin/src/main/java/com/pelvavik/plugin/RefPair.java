package com.pelvavik.plugin;

/**
 * 一对引用
 */
public interface RefPair {
}
