package com.pelvavik.plugin;

/**
 * 配置与参数的键
 */
public final class AdKeys {
    public static final String KEY_SHOW_TYPE = "showType";
    public static final String KEY_BID_TYPE = "bidType";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_TAG = "tag";
    public static final String KEY_DESC = "desc";
    public static final String KEY_UPDATE_TIME = "updateTime";
    public static final String KEY_CACHE_MODE = "cacheMode";
    public static final String KEY_CACHE_MINUTES = "cacheMinutes";
    public static final String KEY_CACHE_EXPIRE = "timeout";
    public static final String KEY_CACHE_TIME_PARAM = "cacheTime";
    public static final String KEY_CONTEXT = "context";
    public static final String KEY_AD = "ad";
    public static final String KEY_LISTENER = "listener";
    public static final String KEY_TYPE = "type";
    public static final String DEFAULT_ERROR_MSG = "request failed";
    public static final String CONFIG_URL = "/ad/config";
}
