// Stand-in for the Lenovo ad SDK: rewarded video; a load answers a moment later (error for an empty id), show opens
// a placeholder dialog, the video completes and rewards after a second, a tap clicks, closing closes.
package com.lenovo.sdk.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.lenovo.sdk.ads.LXError;

public class LXRewardVideo {
    public static final long VIDEO_MILLIS = 1000;

    private final Activity activity;
    private final String slotId;
    private final LXRewardVideoEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean destroyed;

    public LXRewardVideo(Activity activity, String slotId, LXRewardVideoEventListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    public int getECPM() {
        return 0;
    }

    public void loadAD() {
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

    public void showAD() {
        if (destroyed) {
            return;
        }
        if (!loaded) {
            listener.onADError(new LXError(LXError.ERROR_EMPTY_SLOT, "ad not loaded"));
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(activity);
        TextView view = new TextView(activity);
        view.setText("Rewarded video");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> listener.onADClicked());
        dialog.setContentView(view);
        Runnable complete = () -> {
            listener.onVideoComplete();
            listener.onRewards();
        };
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(complete);
            listener.onADClosed();
        });
        dialog.show();
        listener.onADExposed();
        handler.postDelayed(complete, VIDEO_MILLIS);
    }

    public void destroy() {
        destroyed = true;
    }
}
