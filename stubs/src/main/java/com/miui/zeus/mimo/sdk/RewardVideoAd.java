// Stand-in for the Xiaomi MiMo ad SDK rewarded video: a load answers a moment later (failure for an
// empty id); show opens a placeholder dialog, the video completes and rewards after its play time, and
// closing the dialog reports the dismissal.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class RewardVideoAd {
    /** How long the placeholder video plays before it completes and rewards. */
    public static final long VIDEO_MILLIS = 1000;

    private boolean loaded;
    private boolean destroyed;

    public void loadAd(final String codeId, final RewardVideoLoadListener listener) {
        MimoPlaceholder.later(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(codeId)) {
                listener.onAdLoadFailed(MimoPlaceholder.ERROR_EMPTY_ID, "empty code id");
                return;
            }
            loaded = true;
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        });
    }

    public void showAd(Activity activity, final RewardVideoInteractionListener listener) {
        if (!loaded || destroyed) {
            listener.onAdFailed("ad not loaded");
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(activity);
        View view = MimoPlaceholder.view(activity, "Rewarded video");
        view.setOnClickListener(v -> listener.onAdClick());
        dialog.setContentView(view);
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable completed = () -> {
            listener.onVideoComplete();
            listener.onReward();
        };
        dialog.setOnDismissListener(d -> {
            if (handler.hasCallbacks(completed)) {
                handler.removeCallbacks(completed);
                listener.onVideoSkip();
            }
            listener.onAdDismissed();
        });
        dialog.show();
        listener.onAdPresent();
        listener.onVideoStart();
        handler.postDelayed(completed, VIDEO_MILLIS);
    }

    public void destroy() {
        destroyed = true;
    }

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoSkip();

        void onVideoComplete();

        void onPicAdEnd();

        void onReward();
    }
}
