// Stand-in for the Xiaomi MiMo ad SDK interstitial: a load answers a moment later (failure for an empty
// id); show opens a placeholder dialog whose show, click and close call back.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

public class InterstitialAd {
    private boolean loaded;
    private boolean destroyed;

    public void loadAd(final String codeId, final InterstitialAdLoadListener listener) {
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

    public void show(Activity activity, final InterstitialAdInteractionListener listener) {
        if (!loaded || destroyed) {
            listener.onRenderFail(MimoPlaceholder.ERROR_EMPTY_ID, "ad not loaded");
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(activity);
        View view = MimoPlaceholder.view(activity, "Interstitial ad");
        view.setOnClickListener(v -> listener.onAdClick());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onAdClosed());
        dialog.show();
        listener.onAdShow();
    }

    public void destroy() {
        destroyed = true;
    }

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        void onRenderFail(int code, String message);
    }
}
