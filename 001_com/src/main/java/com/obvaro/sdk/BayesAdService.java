package com.obvaro.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.io.IOException;
import java.util.Hashtable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the ad of one {@link BayesAdspot} and reports its show and click. A spot without ids
 * fails; otherwise the spot gets a plain placeholder creative.
 */
public class BayesAdService {
    public static final int ACT_SHOW = 1;
    public static final int ACT_CLICK = 2;

    private final Context context;
    private final BayesAdspot adspot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean shown = false;

    public BayesAdService(Context context, BayesAdspot adspot) {
        this.context = context;
        this.adspot = adspot;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adspot.getAdspotId()) || TextUtils.isEmpty(adspot.getMediaId())) {
                    adspot.adFailed("empty adspot id");
                    return;
                }
                shown = false;
                Hashtable<Integer, String> content = new Hashtable<>();
                content.put(1, "广告");
                Hashtable<Integer, Bitmap> picture = new Hashtable<>();
                Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.LTGRAY);
                picture.put(1, bitmap);
                adspot.adReady(content, picture, adspot.getAdspotId(), new Hashtable<String, String>(), "广告");
            }
        });
    }

    /** Reports the first show of the spot's view. */
    public void checkAndReportShow(View view) {
        if (shown || view == null) return;
        shown = true;
        adspot.adReportOk(ACT_SHOW);
    }

    /** Reports a click on the spot's view; the view tells its own listener. */
    public void adDidClick(View view) {
        adspot.adReportOk(ACT_CLICK);
    }

    public void reportToUrl(String url) {
        try {
            new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        } catch (IllegalArgumentException ignore) {
        }
    }
}
