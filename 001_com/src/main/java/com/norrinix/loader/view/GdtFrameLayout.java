package com.norrinix.loader.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container of a rendered native ad; tells its listener when it reaches or leaves a window.
 */
public class GdtFrameLayout extends FrameLayout {
    private AttachedToWindowListener listener;

    public interface AttachedToWindowListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }

    public GdtFrameLayout(Context context) {
        super(context);
    }

    public void setOnAttachedToWindowListener(AttachedToWindowListener listener) {
        this.listener = listener;
        if (listener != null && isAttachedToWindow()) {
            listener.onAttachedToWindow();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetachedFromWindow();
        }
    }
}
