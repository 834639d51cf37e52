package com.pelvavik.plugin;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 客户端：有内容时 POST JSON，否则 GET
 */
public class AdHttpClient {
    public final int readTimeout;
    public final int connectTimeout;
    public long startTime;

    public AdHttpClient(int readTimeout, int connectTimeout) {
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    public ConnectionHolder execute(RequestResult request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setReadTimeout(readTimeout);
        connection.setConnectTimeout(connectTimeout);
        if (request.body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.body.getBytes("UTF-8"));
            }
        }
        return new ConnectionHolder(connection);
    }
}
