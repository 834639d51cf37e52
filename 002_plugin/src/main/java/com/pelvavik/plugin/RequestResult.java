package com.pelvavik.plugin;

/**
 * 待发送的请求：地址与内容
 */
public class RequestResult extends RequestContext {
    public String url;
    public String body;
}
