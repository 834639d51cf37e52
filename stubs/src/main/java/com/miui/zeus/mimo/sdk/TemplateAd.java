// Stand-in for the Xiaomi MiMo ad SDK template ad: a load answers a moment later (failure for an empty
// id); show puts a placeholder into the container that reports its show once on screen, a click when
// tapped and a dismissal from its close mark.
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TemplateAd {
    private String codeId;
    private boolean loaded;
    private boolean destroyed;

    public void load(final String codeId, final TemplateAdLoadListener listener) {
        this.codeId = codeId;
        MimoPlaceholder.later(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(codeId)) {
                listener.onAdLoadFailed(MimoPlaceholder.ERROR_EMPTY_ID, "empty code id");
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void show(final ViewGroup container, final TemplateAdInteractionListener listener) {
        if (!loaded || destroyed) {
            listener.onAdRenderFailed(MimoPlaceholder.ERROR_EMPTY_ID, "ad not loaded");
            return;
        }
        final FrameLayout root = new FrameLayout(container.getContext());
        TextView label = MimoPlaceholder.view(container.getContext(), "Template ad " + codeId);
        label.setOnClickListener(v -> listener.onAdClick());
        root.addView(label);
        TextView close = MimoPlaceholder.view(container.getContext(), "Close");
        close.setOnClickListener(v -> {
            container.removeView(root);
            listener.onAdDismissed();
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END));
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        container.addView(root);
    }

    public void destroy() {
        destroyed = true;
    }

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String message);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String message);
    }
}
