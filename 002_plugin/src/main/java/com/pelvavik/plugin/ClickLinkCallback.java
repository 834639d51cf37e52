package com.pelvavik.plugin;

/**
 * 点击链接请求回调
 */
public interface ClickLinkCallback {
    void onSuccess(ClickLinkInfo linkInfo);

    void onError(int code, String message);
}
