/*
 * Frame layout that remembers the raw coordinates of the first touch-up it sees and lets several
 * dispatch listeners inspect each touch event, in registration order, before normal view dispatch.
 */
package com.zaltelio.core.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zaltelio.core.common.Listener.DispatchListener;
import com.zaltelio.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DispatchRelativeLayout extends FrameLayout implements DispatchListenerHost {

    /**
     * The first listener that returns true consumes the event, and later listeners are skipped for
     * that event.
     */
    private List<DispatchListener> dispatchListeners = new ArrayList<>();
    private boolean actionUpRecorded = false;
    /**
     * Empty until an up event arrives, then held as rawX_rawY, e.g. "120.0_340.5".
     */
    private String actionUpCoord = "";


    public DispatchRelativeLayout(Context context) {
        super(context);
    }

    public DispatchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP) {
            LogUtil.info("------dispatch outer up x", ev.getRawX() + "  dispatch outer up y " + ev.getRawY());
            // Only the first up event's coordinates are kept
            if (!actionUpRecorded){

                actionUpRecorded=true;
                actionUpCoord = ev.getRawX()+"_"+ev.getRawY();
            }

        }
        if (dispatchListeners.size() > 0) {
            for (DispatchListener dispatchListener : dispatchListeners) {
                if (dispatchListener != null && dispatchListener.onDispatchTouchEvent(ev,this)) {
                    return true;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the stored first up position, or an empty string if no up event has been dispatched
     * yet.
     */
    public String getActionUpCoord(){

        return actionUpCoord;
    }
    @Override
    public void setDispatchListener(DispatchListener dispatchListener) {

        dispatchListeners.add(dispatchListener);
    }

}
