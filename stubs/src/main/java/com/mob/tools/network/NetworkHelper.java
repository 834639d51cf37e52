// Stand-in for the MobTech tools (com.mob.tools.network.NetworkHelper): a plain HTTP GET. The system
// property "adserver.url", when set, replaces scheme, host and port (the test setting for the ad stand-in).
package com.mob.tools.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

public class NetworkHelper {
    public static class NetworkTimeOut {
        public int connectionTimeout;
        public int readTimout;
    }

    public String httpGet(String url, ArrayList<Map<String, String>> values, ArrayList<Map<String, String>> headers,
                          NetworkTimeOut timeOut) throws Throwable {
        String base = System.getProperty("adserver.url");
        HttpURLConnection conn;
        if (base == null || base.isEmpty()) {
            conn = (HttpURLConnection) new URL(url).openConnection();
        } else {
            int start = url.indexOf("://");
            int path = start < 0 ? -1 : url.indexOf('/', start + 3);
            conn = (HttpURLConnection) new URL(base + (path < 0 ? "/" : url.substring(path))).openConnection(Proxy.NO_PROXY);
        }
        if (timeOut != null) {
            conn.setConnectTimeout(timeOut.connectionTimeout);
            conn.setReadTimeout(timeOut.readTimout);
        }
        int code = conn.getResponseCode();
        if (code >= 400) {
            throw new Exception("HTTP " + code);
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
