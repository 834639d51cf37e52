package com.zaltelio.core.common.Listener;

import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Sees a touch event before the layout dispatches it; returning true consumes it.
 */
public interface DispatchListener {
    boolean onDispatchTouchEvent(MotionEvent ev, ViewGroup view);
}
