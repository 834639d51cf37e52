package com.obvenix.adlib.net;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small asynchronous HTTP client of the ad library. A request runs on a worker thread; the parsed
 * answer (or the error) goes to the listener on the main thread. The system property
 * "adserver.url" (e.g. http://127.0.0.1:8080), when set, replaces scheme, host and port of every
 * request, so that a local stand-in answers.
 */
public final class HttpClient {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpClient() {
    }

    public static void request(String url, HttpEntity entity, Map<String, String> headers, int requestCode,
                               ResponseParser parser, NetResponse.ResponseListener listener) {
        send(entity == null ? "GET" : "POST", url, entity, headers, requestCode, parser, listener);
    }

    public static void request(String url, Map<String, String> headers, int requestCode,
                               ResponseParser parser, NetResponse.ResponseListener listener) {
        send("GET", url, null, headers, requestCode, parser, listener);
    }

    public static void get(String url, Map<String, String> headers, int requestCode,
                           ResponseParser parser, NetResponse.ResponseListener listener) {
        send("GET", url, null, headers, requestCode, parser, listener);
    }

    public static void post(String url, HttpEntity entity, Map<String, String> headers, int requestCode,
                            ResponseParser parser, NetResponse.ResponseListener listener) {
        send("POST", url, entity, headers, requestCode, parser, listener);
    }

    /** opens url, or (with "adserver.url" set) the same path on that base, directly */
    public static java.net.URLConnection open(String url) throws java.io.IOException {
        String base = System.getProperty("adserver.url");
        if (base == null || base.isEmpty()) {
            return new URL(url).openConnection();
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return new URL(base + (path < 0 ? "/" : url.substring(path))).openConnection(java.net.Proxy.NO_PROXY);
    }

    private static void send(final String method, final String url, final HttpEntity entity,
                             final Map<String, String> headers, final int requestCode,
                             final ResponseParser parser, final NetResponse.ResponseListener listener) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final NetResponse response = new NetResponse();
                response.requestCode = requestCode;
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) open(url);
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod(method);
                    if (headers != null) {
                        for (Map.Entry<String, String> h : headers.entrySet()) {
                            conn.setRequestProperty(h.getKey(), h.getValue());
                        }
                    }
                    if (entity != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        entity.writeTo(out);
                        out.close();
                    }
                    int status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            body.write(buf, 0, n);
                        }
                        in.close();
                    }
                    if (status < 400) {
                        response.data = parser == null ? null : parser.parse(body.toString("UTF-8"));
                        ok = true;
                    } else {
                        response.error = new NetResponse.ErrorInfo(status, "HTTP " + status);
                    }
                } catch (Exception e) {
                    response.error = new NetResponse.ErrorInfo(-1, String.valueOf(e.getMessage()));
                }
                if (listener == null) {
                    return;
                }
                final boolean success = ok;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onResult(response);
                        } else {
                            listener.onError(response);
                        }
                    }
                });
            }
        });
    }
}
