package com.pelvavik.plugin;

import android.view.View;

/**
 * 广告视图被点击
 */
public interface OverlayClickListener {
    void onClick(ViewOverlay.OverlayView overlayView, View view);
}
