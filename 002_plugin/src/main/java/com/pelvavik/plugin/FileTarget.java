package com.pelvavik.plugin;

/**
 * 缓存文件：类型、目录与校验值（文件以校验值命名）
 */
public class FileTarget {
    public int type;
    public String folder;
    public String hash;
}
