package com.pelvavik.plugin;

/**
 * 下载类广告的应用信息
 */
public class AppInfo {
    public String iconUrl;
    public String appName;
    public String version;
    public String developer;
    public String privacyUrl;
    public String detailUrl;
}
