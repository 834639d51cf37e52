package com.pelvavik.plugin;

/**
 * 点击坐标：原始坐标、相对广告容器的坐标与容器大小
 */
public class ClickData {
    public int downX, downY, upX, upY;
    public int offsetDownX, offsetDownY;
    public int offsetUpX, offsetUpY;
    public int width, height;
}
