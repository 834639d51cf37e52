// Stand-in for the Huawei Ads SDK (HMS Ads Kit) splash view: a load answers a moment later (failure for
// an empty id) and fills the view with a placeholder; once on screen it reports the show, a tap reports
// the click, and it is dismissed after its display time or a tap.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {
    /** How long the splash stays before it is dismissed. */
    public static final long DISPLAY_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener displayListener;
    private SplashAdLoadListener loadListener;
    private boolean loaded;
    private boolean shown;
    private boolean dismissed;
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            if (!dismissed && loadListener != null) {
                dismissed = true;
                loadListener.onAdDismissed();
            }
        }
    };

    public SplashView(Context context) {
        super(context);
    }

    public void setAudioFocusType(int audioFocusType) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void load(final String adId, int orientation, AdParam adParam,
                     final SplashAdLoadListener listener) {
        this.loadListener = listener;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onAdFailedToLoad(AdParam.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Splash ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setTextColor(Color.WHITE);
                placeholder.setBackgroundColor(Color.DKGRAY);
                placeholder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (displayListener != null) {
                            displayListener.onAdClick();
                        }
                        dismiss.run();
                    }
                });
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loaded = true;
                listener.onAdLoaded();
                if (isAttachedToWindow()) {
                    reportShown();
                }
            }
        }, 100);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShown();
    }

    private void reportShown() {
        if (loaded && !shown) {
            shown = true;
            if (displayListener != null) {
                displayListener.onAdShowed();
            }
            handler.postDelayed(dismiss, DISPLAY_MILLIS);
        }
    }

    public void destroyView() {
        handler.removeCallbacks(dismiss);
        removeAllViews();
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
