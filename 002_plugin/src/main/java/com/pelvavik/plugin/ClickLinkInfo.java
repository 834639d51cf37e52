package com.pelvavik.plugin;

/**
 * 点击链接请求结果
 */
public class ClickLinkInfo {
    public String clickId;
    public String url;
}
