package com.melratix.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.melratix.manager.AdViewManager;

/**
 * Layout of an ad key, kept by its manager.
 */
public class AdViewLayout extends FrameLayout {
    private final AdViewManager manager;

    public AdViewLayout(Context context, AdViewManager manager) {
        super(context);
        this.manager = manager;
    }
}
