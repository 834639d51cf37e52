/*
 * A FrameLayout that polls on the main thread every 500 ms until at least 70% of its own area is
 * visible with the screen on, then notifies a listener and stops polling. startCheckVisable stores
 * the listener and sets a checking flag, and it posts the first check only when the view is
 * already attached. Otherwise onAttachedToWindow starts the polling later. Detaching cancels the
 * pending check but leaves the flag set, so polling resumes on the next attach until a check
 * succeeds.
 */
package com.yd.saas.s2s.sdk.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;

public class S2STemplateRootView extends FrameLayout {

    private final int MSG_NATIVE_EXPRESS_AD_VISIBLE_CHECK = 1;

    public S2STemplateRootView(@NonNull Context context) {
        super(context);
    }

    public S2STemplateRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public S2STemplateRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each message runs one visibility check. A failed check reposts itself after 500 ms, while a
     * success posts nothing more and clears mChecking, so a later attach does not restart the
     * chain.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_NATIVE_EXPRESS_AD_VISIBLE_CHECK) {
                // Asks for 70 percent of the area without requiring window focus.
                if (checkViewVisible(S2STemplateRootView.this, 70, false)) {
                    mChecking = false;
                    if (mListener != null) {
                        mListener.onViewVisable();
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_NATIVE_EXPRESS_AD_VISIBLE_CHECK, 500);
                }
            }
        }
    };
    private ViewVisableListener mListener;
    private boolean mChecking;

    /**
     * A null view or a screen that is off counts as not visible before any area is measured.
     */
    private boolean checkViewVisible(View view, int percent, boolean flag) {
        if (view == null) {
            return false;
        }
        if (!isScreenOn(view.getContext())) {
            return false;
        }
        return showPercent(view, percent, flag);
    }

    public interface ViewVisableListener {
        void onViewVisable();
    }

    /**
     * Calls PowerManager.isScreenOn through reflection. A missing service or any exception leaves
     * the result false, so the check fails and polling simply continues.
     */
    private static boolean isScreenOn(@NonNull Context context) {
        boolean isScreenOn = false;
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            Method method = null;
            if (powerManager != null) {
                method = powerManager.getClass().getMethod("isScreenOn");
            }
            if (method != null) {
                isScreenOn = (boolean) method.invoke(powerManager);
            }

        } catch (Exception e) {

        }
        return isScreenOn;
    }

    private static boolean showPercent(View view, int percentage, boolean isCheckWindowFocus) {
        if (view == null) {
            return false;
        }

        // 不可见
        if (view.getParent() == null) {
            return false;
        }
        // The view is rejected only when it is neither shown nor set to VISIBLE itself.
        if (!view.isShown() && !(view.getVisibility() == View.VISIBLE)) {
            return false;
        }

        // optionally require window focus before checking how much of the view is visible
        if (isCheckWindowFocus) {
            if (!view.hasWindowFocus()) {
                return false;
            }
        }

        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen, so the method
        // falls through to false.
        if (view.getGlobalVisibleRect(rect)) {
            // 可见面积
            long visibleHeight = rect.height();
            long visibleWidth = rect.width();
            long viewVisibleArea = visibleHeight * visibleWidth;
            // 布局面积
            long viewTotalArea = view.getHeight() * view.getWidth();
            // A view with no laid-out size yet counts as not visible.
            if (viewTotalArea <= 0) {
                return false;
            }
            // Compares without division. For a 200x100 view with 200x70 visible, 14000*100 =
            // 1,400,000 meets 70*20000 = 1,400,000, so it passes at exactly 70 percent.
            if (viewVisibleArea * 100 >= percentage * viewTotalArea) {
                return true;
            }
        }
        return false;
    }


    /**
     * 启动检查
     */
    public void startCheckVisable(final ViewVisableListener listener) {
        mListener = listener;
        mChecking = true;
        // 启动检测
        if (isAttachedToWindow()) {
            mHandler.sendEmptyMessageDelayed(MSG_NATIVE_EXPRESS_AD_VISIBLE_CHECK, 500);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hasMessages test keeps a second polling chain from starting if a check is already
        // queued.
        if (mChecking && !mHandler.hasMessages(MSG_NATIVE_EXPRESS_AD_VISIBLE_CHECK)) {
            mHandler.sendEmptyMessageDelayed(MSG_NATIVE_EXPRESS_AD_VISIBLE_CHECK, 500);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops polling while off-window. mChecking is kept so that reattaching resumes the
        // checks.
        mHandler.removeMessages(MSG_NATIVE_EXPRESS_AD_VISIBLE_CHECK);
    }
}
