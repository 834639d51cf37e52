package cj.mobile.t;

import android.content.Context;

import cj.mobile.i.AdCache;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Talks to the library's ad server (form posts off the main thread) and logs the load events.
 * The system property "adserver.url" (e.g. http://127.0.0.1:8080), when set, replaces the scheme and
 * host of every request URL.
 */
public class AdReporter {
    public static OkHttpClient client = new OkHttpClient();

    public static void post(Context context, String url, Map<String, Object> params, HttpCallback callback) {
        String base = System.getProperty("adserver.url");
        if (base != null && !base.isEmpty()) {
            url = base + url.replaceFirst("^https?://[^/]+", "");
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        AdConfig.executor.execute(() -> {
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                callback.onSuccess(response.body().string());
            } catch (IOException e) {
                callback.onFailure(e);
            }
        });
    }

    public static void reportRequest(String platform, String unitId, String requestId) {
        AdCache.debug("request", platform + "-" + unitId + "-" + requestId);
    }

    public static void reportError(String platform, String unitId, String requestId, String msg) {
        AdCache.debug("error", platform + "-" + unitId + "-" + requestId + "-" + msg);
    }

    public static void reportLoadTime(Context context, String advertId, int discount, String requestId, long time) {
        AdCache.debug("loadTime", advertId + "-" + discount + "-" + requestId + "-" + time);
    }
}
