/*
 * Shows a skip label and a countdown label side by side and reports skip clicks, countdown ticks
 * and the end of the countdown to one SkipListener. Every setter and each animation tick writes
 * into the nested SkipConfig and then calls applyConfig, which pushes text, visibility and width
 * onto the child views. startCountdown drives the ticks through a ValueAnimator, and the pause,
 * resume and stop methods act on that animator.
 */
package com.ixtatia.sdk.weiget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.whong.sdk.R;

import logging.Logger;

public class SkipView extends LinearLayout {

    /**
     * Holds at most one listener; while it is null, clicks, ticks and the end of the countdown are
     * dropped.
     */
    private SkipListener listener;

    public TextView skipText;
    public TextView timerText;
    public View skipDivider;

    public ValueAnimator countdownAnimator;
    public boolean paused = false;
    /**
     * Shared by all setters and ticks; applyConfig always reads visibility from this instance,
     * even when it is given another config.
     */
    private final SkipConfig config = new SkipConfig();
    /**
     * Holds the width from the last setLayoutParams call and is -1 until one is made; applyConfig
     * never restores a value of zero or less.
     */
    public int lastWidth = -1;


    public SkipView(Context context) {
        this(context, null);
    }

    public SkipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.wh_skip_view, this);
        skipText = findViewById(R.id.wh_skip_view_skip);
        timerText = findViewById(R.id.wh_skip_view_timer);
        skipDivider = findViewById(R.id.wh_skip_view_divider);
        // The whole row is the click target, not only the skip label.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSkip();
                }
            }
        });
        // These calls run applyConfig, so the default skip text and the value 5 are shown right
        // after inflation.
        setSkipBtnVisible(true);
        setTimerBtnVisible(true);
    }


    /**
     * 开始倒计时
     *
     * @param time 时间
     */
    public void startCountdown(int time) {
        // Cancels any earlier countdown so that only one animator drives the label.
        stopAnimator();
        // Counts from time down to 0 over time seconds; with time 5 the values run from 5 to 0
        // over 5000 ms, and onTick fires on every frame, so the same value repeats.
        countdownAnimator = ValueAnimator.ofInt(time, 0);
        countdownAnimator.setDuration(time * 1000);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.log("onAnimationEnd-------------------------");
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int time = (Integer) animation.getAnimatedValue();
                // Stores the value in the shared config before the label is refreshed and the
                // listener is told.
                config.setRemainingSecond(time);
                applyConfig(config);
                if (listener != null) {
                    listener.onTick(time);
                }
            }
        });
        countdownAnimator.start();
    }



    /**
     * Does nothing when there is no countdown; after the field is cleared, the pause and resume
     * methods do nothing as well.
     */
    public void stopAnimator() {
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }
    }

    public void stopCountdown() {
        stopAnimator();
    }

    public void setOnViewListener(SkipListener listener) {
        this.listener = listener;
    }

    public void setSkipBtnVisible(boolean b) {
        config.setSkipVisible(b);
        applyConfig(config);
    }

    public void setTimerBtnVisible(boolean b) {
        config.setTimerVisible(b);
        applyConfig(config);
    }

    public void setSkipText(String text) {
        config.setSkipText(text);
        applyConfig(config);
    }

    public void setTimerSecond(int time) {
        config.setTimerSecond2(time);
        applyConfig(config);
    }

    public void applyConfig(SkipConfig config) {
        if (config == null) {
            return;
        }
        if (skipText != null) {
            // A null skip text leaves the current label unchanged, but visibility is still
            // applied.
            if (config.getSkipText() != null) {
                skipText.setText(config.getSkipText());
            }
            // 可见性始终取自本控件自身的配置
            skipText.setVisibility(this.config.skipVisible ? VISIBLE : GONE);
        }
        String timerText2 = config.getTimerText();
            if (timerText != null) {
                if (timerText2 != null) {
                    timerText.setText(timerText2);
                }
                timerText.setVisibility(this.config.timerVisible ? VISIBLE : GONE);
            }
        if (skipDivider == null) {
            return;
        }
        // The divider shows only when both the skip label and the timer are visible.
        boolean visible = this.config.isDividerVisible();
        skipDivider.setVisibility(visible ? VISIBLE : GONE);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            // For example, after setLayoutParams with width 300, hiding the timer sets the width
            // to WRAP_CONTENT, and showing it again restores 300, because lastWidth is not
            // overwritten here.
            int newParamsWidth = visible ? lastWidth : LayoutParams.WRAP_CONTENT;
            // When no positive width is stored there is nothing to restore, so the current width
            // is kept.
            if (visible && lastWidth <= 0) {
                return;
            }
            layoutParams.width = newParamsWidth;
            invalidate();
        }
    }

    public void cancelAnimator() {
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }
    }

    /**
     * Pausing needs API 19, so older devices always report false.
     */
    public boolean isAnimatorPaused() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && countdownAnimator != null) {
            return countdownAnimator.isPaused();
        }
        return false;
    }

    /**
     * Only a running animator is paused; below API 19 the countdown keeps running.
     */
    public void pauseAnimator() {
        if (countdownAnimator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && countdownAnimator.isRunning()) {
                countdownAnimator.pause();
            }
        }
    }

    public void resumeAnimator() {
        if (countdownAnimator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && countdownAnimator.isPaused()) {
                countdownAnimator.resume();
            }
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Remembers the requested width so that applyConfig can restore it when the divider shows
        // again.
        lastWidth = params.width;

    }

    /**
     * The defaults are the skip text and five seconds, with both labels visible.
     */
    public static class SkipConfig {
        private String skipText = "跳过";
        private int timerSecond = 5;
        private int remainingSecond = 5;
        private boolean skipVisible = true;
        private boolean timerVisible = true;

        /**
         * Turns the remaining seconds into the label text; for example, 3 becomes "3", and any
         * negative value gives an empty label.
         */
        public final String getTimerText() {
            if (remainingSecond < 0) {
                return "";
            }
            return remainingSecond + "";
        }

        private String getSkipText() {
            return skipText;
        }

        public boolean isDividerVisible() {
            return skipVisible && timerVisible;
        }


        /**
         * Sets the starting and remaining seconds together, so the label shows the new value at
         * once.
         */
        public final void setTimerSecond2(int time) {
            timerSecond = time;
            remainingSecond = time;
        }

        public void setRemainingSecond(int remainingSecond) {
            this.remainingSecond = remainingSecond;
        }

        public void setSkipText(String skipText) {
            this.skipText = skipText;
        }

        public void setSkipVisible(boolean skipVisible) {
            this.skipVisible = skipVisible;
        }

        public void setTimerVisible(boolean timerVisible) {
            this.timerVisible = timerVisible;
        }
    }

    public interface SkipListener {
        /**
         * 跳过
         */
        void onSkip();

        /**
         * 倒计时数值更新时回调
         * @param time 时间
         */
        void onTick(int time);

        /**
         * 结束
         */
        void onFinish();
    }
}
