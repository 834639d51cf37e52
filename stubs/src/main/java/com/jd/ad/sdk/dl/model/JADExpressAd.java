// Stand-in for the JD ad SDK (JADYun) common part of its express ads: a load answers a moment later
// (failure for an empty slot id) and renders a plain placeholder view that reports its exposure once on
// screen, a click when tapped and a close from its close mark.
package com.jd.ad.sdk.dl.model;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class JADExpressAd {
    public static final int ERROR_EMPTY_SLOT = 1;

    protected final Context context;
    protected final JADSlot slot;
    protected JADExpressListener listener;
    protected boolean destroyed;
    private final JADExtra extra = new JADExtra();

    protected JADExpressAd(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    protected void load(JADExpressListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (slot == null || TextUtils.isEmpty(slot.getSlotID())) {
                    JADExpressAd.this.listener.onLoadFailure(ERROR_EMPTY_SLOT, "empty slot id");
                    return;
                }
                JADExpressAd.this.listener.onLoadSuccess();
                JADExpressAd.this.listener.onRenderSuccess(createView(context));
            }
        }, 100);
    }

    /** The rendered placeholder: a labelled block with a close mark. */
    protected View createView(Context context) {
        FrameLayout root = new FrameLayout(context) {
            private boolean exposed;

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!exposed && !destroyed) {
                    exposed = true;
                    listener.onExposure();
                }
            }
        };
        root.setBackgroundColor(Color.DKGRAY);
        root.setOnClickListener(v -> {
            if (!destroyed) {
                listener.onClick();
            }
        });
        TextView label = new TextView(context);
        label.setText("JD ad " + slot.getSlotID());
        label.setTextColor(Color.WHITE);
        root.addView(label);
        if (!slot.isCloseButtonHidden()) {
            TextView close = new TextView(context);
            close.setText("Close");
            close.setTextColor(Color.WHITE);
            close.setOnClickListener(v -> {
                if (!destroyed) {
                    listener.onClose();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        }
        return root;
    }

    public JADExtra getExtra() {
        return extra;
    }

    public void destroy() {
        destroyed = true;
    }
}
