/*
 * Turns MyCountDownTimer's callbacks into two optional listeners, so callers can react to ticks
 * and to the end without subclassing. The tick listener receives neither the remaining time nor
 * the percent. Either listener may be left null, in which case its event is ignored.
 */
package com.drameto.manhua.apputils;

public class TimeCounter extends MyCountDownTimer
{
    public static final String TAG = "TimeCounter";
    public interface OnFinishListener
    {
        public void onFinish();
    }

    public interface OnTickListener
    {
        public void onTick();
    }

    public static final int TICKTIME = 1000;

    private OnFinishListener listener;
    private OnTickListener tickListener;

    public void setOnTickListener(OnTickListener listener)
    {
        this.tickListener = listener;
    }

    public void setOnFinishListener(OnFinishListener listener)
    {
        this.listener = listener;
    }

    public TimeCounter(long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished, int percent)
    {
        if (tickListener != null)
        {
            tickListener.onTick();
        }
    }

    @Override
    public void onFinish()
    {
        if (listener != null)
        {
            listener.onFinish();
        }
    }
}
