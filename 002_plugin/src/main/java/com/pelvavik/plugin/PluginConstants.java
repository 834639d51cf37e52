package com.pelvavik.plugin;

/**
 * 插件常量
 */
public final class PluginConstants {
    /**
     * Base URL of the config server: the system property "adserver.url" (or assigned by the host
     * before the first request).
     */
    public static String SERVER_URL = System.getProperty("adserver.url", "http://localhost:8080");
    public static final String WX_API_CLASS = "com.tencent.mm.opensdk.openapi.WXAPIFactory";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_URL = "url";
}
