package com.norrinix.thirdparty.support.v4.view;

import android.view.View;

/**
 * The library's copy of the support ViewCompat (elevation only).
 */
public class ViewCompat {
    public static float getElevation(View view) {
        return androidx.core.view.ViewCompat.getElevation(view);
    }

    public static void setElevation(View view, float elevation) {
        androidx.core.view.ViewCompat.setElevation(view, elevation);
    }
}
