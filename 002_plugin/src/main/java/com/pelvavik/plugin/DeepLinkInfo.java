package com.pelvavik.plugin;

/**
 * 唤起信息
 */
public class DeepLinkInfo {
    public int type;// 5 微信小程序
    public String target;// 应用包名，小程序时为页面路径
    public String wxUserName;
    public int fallbackType;
    public String fallbackUrl;
}
