// Stand-in for the Lenovo ad SDK: splash; fetchOnly answers a moment later (error for an empty id), showAd puts a
// placeholder into the container that reports present and exposure, a tap clicks, it is dismissed after
// its display time; valid from the load until shown or destroyed.
package com.lenovo.sdk.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.sdk.ads.LXError;

public class LXSplash {
    public static final long DISPLAY_MILLIS = 3000;

    private final Activity activity;
    private final String slotId;
    private final LXSplashEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            if (!destroyed) {
                destroyed = true;
                listener.onDismissed();
            }
        }
    };

    public LXSplash(Activity activity, String slotId, LXSplashEventListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    public int getECPM() {
        return 0;
    }

    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    public void fetchOnly() {
        handler.postDelayed(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(slotId)) {
                listener.onADFailed(new LXError(LXError.ERROR_EMPTY_SLOT, "slot id is empty"));
            } else {
                loaded = true;
                listener.onADLoaded();
            }
        }, 100);
    }

    public void showAd(ViewGroup container) {
        if (!isValid()) {
            listener.onADFailed(new LXError(LXError.ERROR_EMPTY_SLOT, "ad not loaded"));
            return;
        }
        shown = true;
        TextView view = new TextView(container.getContext());
        view.setText("Splash ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onADPresent();
        listener.onADExposed();
        handler.postDelayed(dismiss, DISPLAY_MILLIS);
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(dismiss);
    }
}
