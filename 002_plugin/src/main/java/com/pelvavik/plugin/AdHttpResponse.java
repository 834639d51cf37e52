package com.pelvavik.plugin;

/**
 * 网络请求结果：成功时带返回内容，失败时只有错误码
 */
public class AdHttpResponse implements HttpResponse {
    public final int code;
    public String body;

    public AdHttpResponse(int code) {
        this.code = code;
    }

    public static AdHttpResponse parse(String body) {
        AdHttpResponse response = new AdHttpResponse(200);
        response.body = body;
        return response;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public Object getBody() {
        return body;
    }
}
