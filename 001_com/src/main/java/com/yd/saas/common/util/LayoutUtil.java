package com.yd.saas.common.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Changes the layout params a view already has (a view without any is left as it is).
 */
public final class LayoutUtil {
    private LayoutUtil() {
    }

    public interface ParamsEditor {
        void edit(ViewGroup.LayoutParams params);
    }

    public static void resizeLayoutParams(View view, ParamsEditor editor) {
        ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
        if (params != null) {
            editor.edit(params);
            view.setLayoutParams(params);
        }
    }

    public static void resizeLayoutParams(View view, int width) {
        resizeLayoutParams(view, params -> params.width = width);
    }

    /** width, and the height that keeps ratio (width / height) */
    public static void resizeLayoutParams(View view, int width, float ratio) {
        resizeLayoutParams(view, params -> {
            params.width = width;
            params.height = Math.round(width / ratio);
        });
    }
}
