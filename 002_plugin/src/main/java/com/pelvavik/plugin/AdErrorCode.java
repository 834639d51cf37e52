package com.pelvavik.plugin;

/**
 * 错误码
 */
public enum AdErrorCode {
    HTTP_NET_ERROR(-100001, "network error"),
    HTTP_SERVER_CODE_ERROR(-100002, "server status error"),
    HTTP_SERVER_RESPONSE_ERROR(-100003, "server response error"),
    HTTP_JSON_ERROR(-100004, "config json error"),
    HTTP_SDK_EMPTY(-100005, "no ad in config"),
    HTTP_SDK_CONFIG_ERROR(-100006, "config error"),
    SDK_REQUEST_TIME_OUT(-200001, "request time out"),
    SDK_REQUEST_TOTAL_TIME_OUT(-200002, "request total time out"),
    SDK_PLUGIN_NOT_FOUND(-200003, "no plugin for this ad"),
    TASK_TRANSFROM_ERROR_SINGLE(-300001, "task error");

    public final int code;
    public final String message;

    AdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
