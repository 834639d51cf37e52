package com.pelvavik.plugin;

import android.view.View;

/**
 * 给广告视图挂上点击监听：记录触摸坐标、上报点击并执行点击动作
 */
public class ViewOverlay {
    public AdItem item;
    public OverlayClickListener clickListener;

    public ViewOverlay(AdItem item, OverlayClickListener clickListener) {
        this.item = item;
        this.clickListener = clickListener;
    }

    public OverlayView attach(View view, ClickTracker tracker, ClickAction action) {
        OverlayView overlayView = new OverlayView(this, tracker, action);
        view.setOnTouchListener(overlayView);
        view.setOnClickListener(overlayView);
        return overlayView;
    }

    public static class OverlayView extends TouchClickListener {
        public final ViewOverlay overlay;
        public ClickTracker tracker;
        public ClickAction action;

        public OverlayView(ViewOverlay overlay, ClickTracker tracker, ClickAction action) {
            this.overlay = overlay;
            this.tracker = tracker;
            this.action = action;
        }
    }
}
