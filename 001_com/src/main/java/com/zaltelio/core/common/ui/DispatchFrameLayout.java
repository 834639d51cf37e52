/*
 * Logs the raw screen position of each down, move and up touch event reaching this frame layout,
 * then offers the event to one optional dispatch listener before normal view dispatch; a listener
 * returning true consumes the event, so no child sees it.
 */
package com.zaltelio.core.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zaltelio.core.common.Listener.DispatchListener;
import com.zaltelio.utils.log.LogUtil;

public class DispatchFrameLayout extends FrameLayout implements DispatchListenerHost {

    private LinearLayout layout;

    private DispatchListener dispatchListener;


    public DispatchFrameLayout(Context context) {
        super(context);
    }


    public DispatchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only down, move and up are logged; other actions such as cancel skip logging and go
        // straight to the listener check.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.debug("----dispatch inner down x", ev.getRawX() + "  dispatch inner down y" + ev.getRawY());

                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.debug("----dispatch inner move x", ev.getRawX() + "  dispatch inner move y" + ev.getRawY());

                break;
            case MotionEvent.ACTION_UP:
                LogUtil.debug("----dispatch inner up x", ev.getRawX() + "dispatch inner up y" + ev.getRawY());

                break;
        }
        // A listener that consumes the event stops normal dispatch
        if (dispatchListener != null && dispatchListener.onDispatchTouchEvent(ev,this)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setDispatchListener(DispatchListener dispatchListener) {
        this.dispatchListener = dispatchListener;
    }


}
