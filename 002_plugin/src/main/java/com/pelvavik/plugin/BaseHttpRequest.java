/*
 * Base for JSON requests to the plugin's server. send builds the URL from SERVER_URL plus the
 * subclass's getUrlPath, and builds the body from AdRequestBuilder merged with the extra params.
 * It then runs the request through AdHttpClient and maps the outcome to an HttpResponse. After the
 * connection is disconnected, endTime is stamped and finish runs the subclass cleanup hook before
 * the response is returned. Subclasses supply getUrlPath, cleanup and, optionally, parseResponse.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * HTTP请求基类
 */
public abstract class BaseHttpRequest implements HttpTask, ResponseParser {

    // 请求发起时间
    public long startTime;

    // 请求结束时间
    public long endTime;

    /**
     * 上下文
     */
    public Context appContext;

    /**
     * Passed to AdRequestBuilder when the body is built; it is not part of the URL.
     */
    public String path;

    /**
     * Stays null when no params were given or the given map was empty.
     */
    public Map<String, Object> params;

    public BaseHttpRequest(Context ctx) {
        if (ctx != null) {
            this.appContext = ctx.getApplicationContext();
        }
        this.path = null;
    }

    /**
     * 请求路径
     */
    public abstract String getUrlPath();

    public BaseHttpRequest(Context ctx, String path) {
        if (ctx != null) {
            this.appContext = ctx.getApplicationContext();
        }
        this.path = path;
    }

    public BaseHttpRequest(Context ctx, String path, Map<String, Object> params) {
        if (ctx != null) {
            this.appContext = ctx.getApplicationContext();
        }
        this.path = path;
        // Copies only entries with a non-empty key and a non-null value, e.g. {"a":1, "":2,
        // "b":null} keeps only {"a":1}.
        if (params != null && params.size() > 0) {
            this.params = new HashMap<String, Object>();
            for (String key : params.keySet()) {
                if (!TextUtils.isEmpty(key) && params.get(key) != null) {
                    this.params.put(key, params.get(key));
                }
            }
        }
    }

    public BaseHttpRequest(Context ctx, Map<String, Object> params) {
        if (ctx != null) {
            this.appContext = ctx.getApplicationContext();
        }
        this.path = null;
        if (params != null && params.size() > 0) {
            this.params = new HashMap<String, Object>();
            for (String key : params.keySet()) {
                if (!TextUtils.isEmpty(key) && params.get(key) != null) {
                    this.params.put(key, params.get(key));
                }
            }
        }
    }

    public void setBody(RequestContext request) {
        // The request must be a RequestResult, since the body is stored by casting to it.
        final JSONObject builder = new AdRequestBuilder(appContext, path).build();
        final String body = addParams(builder).toString();
        // 设置请求body
        ((RequestResult) request).body = body;
    }

    public abstract String cleanup();

    /**
     * 附加额外参数
     */
    public JSONObject addParams(JSONObject json) {
        try {
            // Extra params are put after the builder fields, so a param with the same key replaces
            // the built value. An exception partway leaves the keys added so far and still returns
            // the object.
            if (json != null && params != null && params.size() > 0) {
                for (String key : params.keySet()) {
                    json.putOpt(key, params.get(key));
                }
            }
        } catch (Exception e) {
        }
        return json;
    }

    public void finish(final RequestContext request, final HttpResponse response) {
        cleanup();
        this.cleanup();
    }

    @Override
    public Object send() {
        final RequestResult request = new RequestResult();
        request.url = PluginConstants.SERVER_URL + getUrlPath();
        setBody(request);
        this.startTime = System.currentTimeMillis();
        ConnectionHolder hc = null;
        HttpResponse response = null;
        final int soTimeout = 3000;
        // Both timeouts are 3000, passed as socket timeout then connection timeout.
        final int connTimeout = 3000;
        final AdHttpClient client = new AdHttpClient(soTimeout, connTimeout);
        try {
            // 发起请求
            client.startTime = System.currentTimeMillis();
            hc = client.execute(request);
            int code = hc.getResponseCode();

            // Only HTTP 200 is parsed as a body. Any other status gives a server-code error
            // response, and any throwable, including a parse failure, gives a response-error one,
            // so send never returns null from this path.
            if (code == HttpURLConnection.HTTP_OK) {
                // 获取请求结果
                response = AdHttpResponse.parse(hc.readBody());
            } else {
                response = new AdHttpResponse(AdErrorCode.HTTP_SERVER_CODE_ERROR.code);
            }
        } catch (Throwable e) {
            response = new AdHttpResponse(AdErrorCode.HTTP_SERVER_RESPONSE_ERROR.code);
        } finally {
            if (hc != null) {
                try {
                    hc.getConnection().disconnect();
                } catch (Exception ignored) {
                }
            }
        }
        endTime = System.currentTimeMillis();
        this.finish(request, response);
        return response;
    }

    @Override
    public Object parseResponse(Object obj) {
        // Requires an HttpResponse argument; the base version of the typed overload returns null.
        return parseResponse((HttpResponse) obj);
    }

    /**
     * 返回的数据组装成内部对象
     */
    public Object parseResponse(HttpResponse response) {
        return null;
    }


}
