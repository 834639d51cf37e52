/*
 * FrameLayout whose performSuperClick runs FrameLayout's own performClick, even when a subclass
 * overrides performClick.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.widget.FrameLayout;

//可点击容器
public class ClickableFrameLayout extends FrameLayout {
    public ClickableFrameLayout(Context context) {
        super(context);
    }

    public boolean performSuperClick() {
        return super.performClick();
    }
}
