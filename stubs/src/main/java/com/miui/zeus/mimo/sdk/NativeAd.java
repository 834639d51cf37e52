// Stand-in for the Xiaomi MiMo ad SDK self-rendered (native) ad: a load answers a moment later with one
// placeholder video ad (failure for an empty id); a registered view reports its show once on screen and
// a click when tapped.
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;
import android.view.View;

import java.util.Collections;

public class NativeAd {
    private boolean destroyed;

    public void load(final String codeId, final NativeAdLoadListener listener) {
        MimoPlaceholder.later(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(codeId)) {
                listener.onAdLoadFailed(MimoPlaceholder.ERROR_EMPTY_ID, "empty code id");
                return;
            }
            listener.onAdLoadSuccess(new NativeAdData("MiMo ad " + codeId,
                    "placeholder://mimo/" + codeId + "/video.mp4",
                    Collections.singletonList("placeholder://mimo/" + codeId + "/cover")));
        });
    }

    public void registerAdView(View adView, final NativeAdInteractionListener listener) {
        adView.setOnClickListener(v -> {
            if (!destroyed) {
                listener.onAdClick();
            }
        });
        if (adView.isAttachedToWindow()) {
            listener.onAdShow();
            return;
        }
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (!destroyed) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int code, String message);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }
}
