package com.obvenix.adlib;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * The interstitial shown on the window: {@link #show} puts it up and reports the show;
 * {@code setLocked(true)} (the close button) takes it down and reports the close.
 */
final class AdGlobals {
    private static View shownView;
    private static WindowManager windowManager;
    private static InterstitialAdListener shownListener;
    private static boolean locked;
    private static boolean flag = true;

    private AdGlobals() {
    }

    static synchronized void show(Context context, View view, WindowManager.LayoutParams lp, InterstitialAdListener listener) {
        close();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(view, lp);
        shownView = view;
        shownListener = listener;
        if (listener != null) {
            listener.onInterstitialAdShow();
        }
    }

    static synchronized void setLocked(boolean value) {
        locked = value;
        if (value) {
            InterstitialAdListener listener = shownListener;
            if (close() && listener != null) {
                listener.onInterstitialAdClose();
            }
        }
    }

    static synchronized void reset() {
        flag = true;
    }

    static synchronized void setFlag(boolean value) {
        flag = value;
    }

    private static boolean close() {
        if (shownView == null) {
            return false;
        }
        try {
            windowManager.removeView(shownView);
        } catch (Exception ignored) {
        }
        shownView = null;
        shownListener = null;
        return true;
    }
}
