package com.melratix.net;

import com.melratix.callback.OnResultListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests of the SDK, each on a worker thread; the listener is called on that thread. The request
 * is described by "url", "method" and (for POST) "params". The system property "adserver.url",
 * when set, replaces scheme, host and port of the url, so that a local stand-in answers.
 */
public final class HttpHelper {
    private static final HttpHelper INSTANCE = new HttpHelper();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private HttpHelper() {
    }

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param json whether "params" is sent as a json body
     */
    public void fetch(final Map<String, String> sign, final boolean json, final OnResultListener listener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) open(sign.get("url"));
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    String method = sign.get("method") == null ? "GET" : sign.get("method");
                    conn.setRequestMethod(method);
                    String params = sign.get("params");
                    if ("POST".equals(method) && params != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", json ? "application/json; charset=utf-8"
                                : "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(params.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    if (code >= 400) {
                        listener.onFail("HTTP " + code);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                    in.close();
                    listener.onSuccess(body.toString("UTF-8"));
                } catch (Exception e) {
                    listener.onFail(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /** opens url, or (with "adserver.url" set) the same path on that base, directly */
    static java.net.URLConnection open(String url) throws java.io.IOException {
        String base = System.getProperty("adserver.url");
        if (base == null || base.isEmpty()) {
            return new URL(url).openConnection();
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return new URL(base + (path < 0 ? "/" : url.substring(path))).openConnection(java.net.Proxy.NO_PROXY);
    }
}
