package com.pelvavik.plugin;

/**
 * 请求上下文
 */
public class RequestContext {
}
