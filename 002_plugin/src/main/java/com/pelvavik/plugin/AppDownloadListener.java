package com.pelvavik.plugin;

/**
 * 应用下载安装回调
 */
public interface AppDownloadListener {
    void onDownloadFinished(long id, String url, String downloadMessage);

    void onInstalled(String appName, String packageName);
}
