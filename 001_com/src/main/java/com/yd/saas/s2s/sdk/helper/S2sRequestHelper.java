package com.yd.saas.s2s.sdk.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.saas.s2s.sdk.util.SimpleEncryptUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The S2S ad request: posts the placement (key, ad type, count, size, device) to the S2S server and
 * hands the answer to the listener on the main thread. The device part is sent encrypted
 * (SimpleEncryptUtil). The system property "adserver.url", when set, replaces scheme, host and port
 * of the server, so that a local stand-in answers. {@link #commLayoutHelper} is the layout helper
 * of the latest answer; template clicks go through it.
 */
public final class S2sRequestHelper {
    static final String S2S_URL = "http://s2s.yd.example/api/v1/ads";
    private static final S2sRequestHelper INSTANCE = new S2sRequestHelper();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    public CommLayoutHelper commLayoutHelper;

    private S2sRequestHelper() {
    }

    public static S2sRequestHelper getInstance() {
        return INSTANCE;
    }

    interface Callback {
        void onAds(List<AdInfoPoJo> ads);

        void onError(S2SYdError error);
    }

    void request(final Context context, final String key, final int adType, final int count, final int width,
                 final int height, final Callback callback) {
        pool.execute(() -> {
            try {
                JSONObject device = new JSONObject();
                device.put("os", "android");
                device.put("model", android.os.Build.MODEL);
                device.put("w", context.getResources().getDisplayMetrics().widthPixels);
                device.put("h", context.getResources().getDisplayMetrics().heightPixels);
                JSONObject body = new JSONObject();
                body.put("key", key);
                body.put("ad_type", adType);
                body.put("count", count);
                body.put("width", width);
                body.put("height", height);
                body.put("pkg", context.getPackageName());
                body.put("device", SimpleEncryptUtil.getInstance().encode(device.toString()));
                String answer = post(body.toString());
                JSONObject root = new JSONObject(answer);
                if (root.optInt("code") != 0) {
                    throw new S2SException(new S2SYdError(root.optInt("code"), root.optString("msg")));
                }
                List<AdInfoPoJo> ads = new Gson().fromJson(String.valueOf(root.optJSONArray("ads")),
                        new TypeToken<List<AdInfoPoJo>>() { }.getType());
                if (ads == null || ads.isEmpty()) {
                    throw new S2SException(new S2SYdError(1003, "no ad"));
                }
                main.post(() -> callback.onAds(ads));
            } catch (S2SException e) {
                main.post(() -> callback.onError(e.error));
            } catch (Exception e) {
                main.post(() -> callback.onError(new S2SYdError(1000, "request failed: " + e.getMessage())));
            }
        });
    }

    private static String post(String body) throws Exception {
        String base = System.getProperty("adserver.url");
        HttpURLConnection conn = (HttpURLConnection) (base == null || base.isEmpty()
                ? new URL(S2S_URL).openConnection()
                : new URL(base + new URL(S2S_URL).getPath()).openConnection(Proxy.NO_PROXY));
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        if (conn.getResponseCode() >= 400) {
            throw new S2SException(new S2SYdError(conn.getResponseCode(), "HTTP " + conn.getResponseCode()));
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

    private static final class S2SException extends Exception {
        final S2SYdError error;

        S2SException(S2SYdError error) {
            super(error.getMsg());
            this.error = error;
        }
    }
}
