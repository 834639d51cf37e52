/*
 * Polls a view on the main thread until any part of it is visible on screen, then calls the
 * listener's exposure once. bind attaches the view and listener and starts polling in one step,
 * and start does nothing unless both are set. destroy clears both references, which ends the
 * polling at the next tick and suppresses any later exposure callback.
 */
package com.yd.saas.s2s.sdk.helper;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public class ViewVisibleHelper
{
    private VisibilityListener visibilityListener;
    private View               curView;

    /**
     * A null view returns null with no polling. A null listener still returns a helper, but start
     * then does nothing.
     */
    public static ViewVisibleHelper bind(View adView, VisibilityListener listener)
    {
        if (adView == null) return null;

        ViewVisibleHelper visibleHelper = new ViewVisibleHelper();

        visibleHelper.bindView(adView).bindListener(listener).start();

        return visibleHelper;
    }

    /**
     * getGlobalVisibleRect is true when any part of the view is visible in its window; a view
     * attached but fully clipped or off screen gives false.
     */
    private boolean isExposure(View adView)
    {
        if (adView == null)
        {
            return false;
        }

        Rect rect = new Rect();

        return adView.getGlobalVisibleRect(rect);
    }

    public ViewVisibleHelper bindListener(VisibilityListener listener)
    {
        this.visibilityListener = listener;

        return this;
    }

    public ViewVisibleHelper bindView(View adView)
    {
        this.curView = adView;

        return this;
    }

    /**
     * With curView cleared, the next poll neither checks nor re-posts, so the loop ends. With the
     * listener cleared, a pending exposure message calls nothing.
     */
    public void destroy()
    {
        if (curView != null)
        {
            curView = null;
        }

        if (visibilityListener != null)
        {
            visibilityListener = null;
        }
    }

    public void start()
    {
        if (curView == null || visibilityListener == null)
        {
            return;
        }

        try
        {
            // The Handler is tied to the main looper, so view checks run on the UI thread whatever
            // thread calls start.
            Handler visibilityHandle = new Handler(Looper.getMainLooper())
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);

                    switch (msg.what)
                    {
                        // Message 1 is one poll: visible posts message 2 at once, otherwise it
                        // retries after 300 ms. A view that becomes visible at 1000 ms is seen at
                        // the 1200 ms check.
                        case 1:
                        {
                            if (curView != null)
                            {
                                if (isExposure(curView))
                                {
                                    this.sendEmptyMessageDelayed(2, 0);
                                }
                                else
                                {
                                    this.sendEmptyMessageDelayed(1, 300);
                                }
                            }
                            break;
                        }
                        case 2:
                        {
                            // Pending polls are dropped so that exposure fires only once for this
                            // loop.
                            this.removeMessages(1);

                            if (visibilityListener != null)
                            {
                                visibilityListener.exposure();
                            }
                            break;
                        }
                        default:
                        {
                            break;
                        }

                    }
                }
            };

            // The first check is posted immediately. Each call to start begins its own independent
            // loop.
            visibilityHandle.sendEmptyMessage(1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
