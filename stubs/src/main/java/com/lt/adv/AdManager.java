// Stand-in for the LT ad SDK's entry point (com.lt.adv.AdManager; the SDK's core is not in the tree and no
// registry serves it): it makes no request; a splash shows a plain 广告 placeholder with a skip button in the
// caller's container, an empty app or slot id fails, and the splash closes after 5 s or on skip.
package com.lt.adv;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lt.adv.listener.AdListener;

/**
 * Entry point of the ad library: shows a splash ad in the caller's container and reports through
 * {@link AdListener}. The splash closes by itself after {@link #SPLASH_TIME_MS} or on skip.
 */
public class AdManager {

    public static final long SPLASH_TIME_MS = 5000;

    private static AdManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void showSplash(Activity activity, ViewGroup container, final String appId, final String posId,
                           final int adId, final AdListener listener) {
        if (activity == null || container == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            if (listener != null) {
                listener.onAdError(-1, 0, adId, "empty ad id or container");
            }
            return;
        }
        container.removeAllViews();
        TextView adView = new TextView(activity);
        adView.setText("广告");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.DKGRAY);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(activity);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.GRAY);
        skip.setPadding(20, 10, 20, 10);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        container.addView(skip, skipParams);

        final boolean[] closed = {false};
        final Runnable close = new Runnable() {
            @Override
            public void run() {
                if (closed[0]) return;
                closed[0] = true;
                if (listener != null) {
                    listener.onAdClosed(0, appId, posId);
                }
            }
        };
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(close);
                if (!closed[0] && listener != null) {
                    listener.onAdSkip();
                }
                close.run();
            }
        });
        if (listener != null) {
            listener.onAdReady();
        }
        handler.postDelayed(close, SPLASH_TIME_MS);
    }
}
