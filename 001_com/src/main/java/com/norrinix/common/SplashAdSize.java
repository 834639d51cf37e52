package com.norrinix.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size in px of a splash: the requested one, or the screen where a side is not given.
 */
public class SplashAdSize {
    public final int width;
    public final int height;

    public SplashAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static SplashAdSize getOptimalSplashAdSize(Context context, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new SplashAdSize(width > 0 ? width : metrics.widthPixels,
                height > 0 ? height : metrics.heightPixels);
    }
}
