package com.mob.adpush.utils;

import com.google.gson.Gson;
import com.mob.MobCommunicator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the SDK's requests (JSON of the parameters) and reads the JSON answer as a map. The system
 * property "adserver.url", when set, replaces scheme, host and port, so that a local stand-in answers.
 */
final class RequestClient {
    private static final RequestClient INSTANCE = new RequestClient();

    private RequestClient() {
    }

    static RequestClient getInstance() {
        return INSTANCE;
    }

    /** posts on the calling thread; the answer goes to the callback */
    void request(HashMap<String, Object> params, String url, boolean secure, MobCommunicator.Callback<Map> callback) {
        Map answer;
        try {
            answer = requestSynchronized(params, url, secure);
        } catch (Throwable t) {
            callback.onResultError(t);
            return;
        }
        callback.onResultOk(answer);
    }

    /**
     * @param secure whether the request goes over https
     */
    Map requestSynchronized(HashMap<String, Object> params, String url, boolean secure) throws Throwable {
        if (secure) {
            url = url.replaceFirst("^http:", "https:");
        }
        String base = System.getProperty("adserver.url");
        HttpURLConnection conn;
        if (base == null || base.isEmpty()) {
            conn = (HttpURLConnection) new URL(url).openConnection();
        } else {
            int start = url.indexOf("://");
            int path = start < 0 ? -1 : url.indexOf('/', start + 3);
            conn = (HttpURLConnection) new URL(base + (path < 0 ? "/" : url.substring(path))).openConnection(Proxy.NO_PROXY);
        }
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(new Gson().toJson(params).getBytes("UTF-8"));
        }
        if (conn.getResponseCode() >= 400) {
            throw new Exception("HTTP " + conn.getResponseCode());
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new Gson().fromJson(out.toString("UTF-8"), Map.class);
        }
    }
}
