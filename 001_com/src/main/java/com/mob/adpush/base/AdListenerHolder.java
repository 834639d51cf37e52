package com.mob.adpush.base;

/**
 * The app-wide listener told of every push ad click.
 */
public final class AdListenerHolder {
    public static ClickListener adListener;

    private AdListenerHolder() {
    }

    public interface ClickListener {
        void onAdClick();
    }
}
