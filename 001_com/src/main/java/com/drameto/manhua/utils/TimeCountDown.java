/*
 * A TextView that runs a countdown driven by messages to its Handler: what 1 marks the start, 2 a
 * tick, 3 the finish and 4 a cancel, and each is passed on to an optional
 * OnTimerCountDownListener. remaining starts at duration and drops by one on the start message and
 * on each tick. On finish, once remaining is below 1, the timer is cancelled and both the text and
 * the counter are reset.
 */
package com.drameto.manhua.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;

/**
 * 倒计时
 */
public class TimeCountDown extends TextView {
    private static final String TAG = TimeCountDown.class.getSimpleName();

    private Timer timer;
    /**
     * Evaluates to 4, the value remaining is set to in init and after each finished run.
     */
    private int duration = 5 - 1;
    private int remaining;
    private String defaultText = "";
    private String skipText = "点击跳过";

    public TimeCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init(){
        remaining = duration;
        setText(defaultText);
        // A no-argument Handler is bound to the looper of the thread that builds the view.
        handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        if(listener != null)listener.onStart();
                        remaining--;
                        break;
                    case 2:
                        if(listener != null)listener.onTick(remaining);
                        // Shows the skip prompt followed by msg.arg1, not by remaining.
                        TimeCountDown.this.setText(skipText+msg.arg1);
                        remaining--;


                        break;
                    case 3:
                        if(listener != null)listener.onFinish();
                        // For example, remaining goes from 4 to 3 on start and then to 2, 1 and 0
                        // over three ticks, so the next finish resets it.
                        if(remaining < 1){
                            timer.cancel();
                            TimeCountDown.this.setText(defaultText);
                            remaining = duration;
                        }
                        break;
                    case 4:
                        if(listener != null)listener.onCancel();
                        break;
                }
            }
        };
    }

    private OnTimerCountDownListener listener;
    public void setOnTimerCountDownListener(OnTimerCountDownListener listener){
        this.listener = listener;
    }

    private Handler handler ;


    public interface OnTimerCountDownListener{
        void onTick(int time);
        void onStart();
        void onCancel();
        void onFinish();
    }
}
