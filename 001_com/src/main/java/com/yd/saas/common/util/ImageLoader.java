package com.yd.saas.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.yd.saas.config.exception.YdError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ReportApi;

/**
 * Loads ad images (on a worker thread; answers on the main thread).
 */
public final class ImageLoader {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ImageLoader() {
    }

    public interface SizeCallback {
        /** width / height of the loaded image */
        void onSize(float ratio);
    }

    public interface DrawableCallback {
        void onDrawable(Drawable drawable);
    }

    public interface ErrorCallback {
        void onError(YdError error);
    }

    /** shows the image in view and tells its ratio */
    public static void loadImageAutoSize(String url, final ImageView view, final SizeCallback callback) {
        load(url, bitmap -> {
            view.setImageBitmap(bitmap);
            if (callback != null && bitmap.getHeight() > 0) {
                callback.onSize(bitmap.getWidth() / (float) bitmap.getHeight());
            }
        }, null);
    }

    public static void loadImageDrawable(String url, final DrawableCallback callback, ErrorCallback error) {
        load(url, bitmap -> callback.onDrawable(new BitmapDrawable(null, bitmap)), error);
    }

    interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    static void load(final String url, final BitmapCallback callback, final ErrorCallback error) {
        if (TextUtils.isEmpty(url)) {
            if (error != null) {
                error.onError(new YdError(1004, "image url is empty"));
            }
            return;
        }
        POOL.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) ReportApi.open(url);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (conn.getResponseCode() < 400) {
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
                    }
                }
            } catch (Exception ignored) {
            }
            final Bitmap result = bitmap;
            MAIN.post(() -> {
                if (result != null) {
                    callback.onBitmap(result);
                } else if (error != null) {
                    error.onError(new YdError(1005, "image load failed: " + url));
                }
            });
        });
    }
}
