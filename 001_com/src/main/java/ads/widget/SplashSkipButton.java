package ads.widget;

import ads.data.SplashAdConfig;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.yd.sdk.common.event.AdEvent;
import com.yd.sdk.common.event.AdListener;
import com.yd.sdk.common.utils.DensityUtil;
import com.yd.sdk.openadsdk.R;

import java.lang.ref.WeakReference;

import unnamed.AdReporter;

/**
 * 开屏广告跳过按钮类
 */
public class SplashSkipButton extends TextView implements View.OnClickListener {

    /**
     * 广告事件监听
     */
    public AdListener listener;
    /**
     * The background pill is always drawn at this fixed 56 x 28 dp size, whatever the view
     * measures. A 21 dp radius exceeds half the height, so the ends come out fully rounded.
     */
    public final int buttonWidth = DensityUtil.dp2px(56);
    public final int buttonHeight = DensityUtil.dp2px(28);
    public final int cornerRadius = DensityUtil.dp2px(21);

    /**
     * 剩余的时间
     */
    public long remainingMillis;

    public Paint bgPaint, textPaint;
    public SkipCountDownTimer timer;
    public SplashAdConfig config;

    public SplashSkipButton(Context context) {
        super(context);
        initView();
    }

    public SplashSkipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SplashSkipButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SplashSkipButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public final void initView() {
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(getResources().getColor(R.color.splash_skip_bg));

        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(getResources().getColor(R.color.white));
        textPaint = getPaint();
        setOnClickListener(this);
    }

    /**
     * The timer is cancelled and dropped first so no tick arrives after event 105. Only
     * button-flagged calls report: "2" when the countdown ran out, "1" for a tap, plus whole
     * seconds left (3400 ms gives "3"). onFinish also passes true here, so expiry reports too.
     */
    public void finishAd(boolean isTimerUp, boolean isButtonClick) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (listener != null) {
            listener.onAdEvent(new AdEvent(105));
        }

        if (isButtonClick) {
            AdReporter.report(config, isTimerUp ? "2" : "1", String.valueOf(remainingMillis / 1000L));
        }

    }

    @Override
    public void onClick(View v) {
        finishAd(false, true);
    }

    /**
     * Stops the countdown so it cannot keep ticking for a view that has left the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rectF = new RectF();
        rectF.set(0, 0, buttonWidth, buttonHeight);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, bgPaint);

        // Baseline that centres the text vertically in the 28 dp pill: half the pill height minus
        // the midpoint of ascent (negative) and descent.
        float baseline = buttonHeight / 2f - (textPaint.descent() / 2f + textPaint.ascent() / 2f);
        String showText = getText().toString();
        if (TextUtils.isEmpty(showText)) {
            return;
        }
        float textLength = textPaint.measureText(showText);
        // Centres the text within the pill width, not within the view width.
        float textRealStartPosition = (buttonWidth - textLength) / 2f;
        canvas.drawText(showText, textRealStartPosition, baseline, textPaint);
    }

    /**
     * Countdown that relabels the button on every tick. It holds the button only weakly, so a
     * pending timer does not keep a detached view alive.
     */
    public static class SkipCountDownTimer extends CountDownTimer {
        public final long intervalMillis;
        public long elapsedMillis;

        public Rect bounds = new Rect();
        //持有 弱引用
        public final WeakReference<SplashSkipButton> buttonRef;

        /**
         * The second argument goes to CountDownTimer as the tick interval and is kept as
         * intervalMillis. The first is the total countdown length.
         */
        public SkipCountDownTimer(SplashSkipButton ref, long millisUntilFinished, long millisInFuture, long elapsedMillis) {
            super(millisUntilFinished, millisInFuture);
            this.buttonRef = new WeakReference<>(ref);
            this.intervalMillis = millisInFuture;
            this.elapsedMillis = elapsedMillis;
        }

        @Override
        public void onFinish() {
            // Remaining time is forced to 0 so the label shows no number before the ad finishes.
            SplashSkipButton button = buttonRef.get();
            if (null != button) {
                button.remainingMillis = 0;
                button.setText(buildLabel());
                button.finishAd(true, true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            SplashSkipButton button = buttonRef.get();
            if (null != button) {
                button.remainingMillis = millisUntilFinished;
                button.setText(buildLabel());

                if (null != button.listener) {
                    button.getGlobalVisibleRect(bounds);
                    int visibleWidth = bounds.width();
                    int wholeWidth = button.getWidth();

                    int visibleHeight = bounds.height();
                    int wholeHeight = button.getHeight();

                    // A tick adds to elapsedMillis only when at least half the button's area is on
                    // screen. Example: a 56 x 28 button with 56 x 10 visible is about 36% and is
                    // not counted. A zero-sized button gives NaN, which fails the test.
                    float visibleSize = visibleWidth * visibleHeight;
                    float wholeSize = wholeWidth * wholeHeight;

                    boolean isVisible = visibleSize / wholeSize >= 0.5;

                    if (isVisible) {
                        elapsedMillis += intervalMillis;
                    }

                }
                //监听倒计时
                if (null != button.listener) {
                    // Event 107 carries the milliseconds left on each tick.
                    button.listener.onAdEvent(new AdEvent(107, millisUntilFinished));
                }
            }
        }

        public String buildLabel() {
            StringBuilder builder = new StringBuilder("跳过");
            SplashSkipButton button = buttonRef.get();
            if (null != button) {
                if (button.remainingMillis > 0) {
                    // Shows the remaining seconds rounded up: 4200 ms shows 5, 900 ms shows 1.
                    builder.append(button.remainingMillis / 1000 + 1);
                }
            }

            return builder.toString();
        }
    }
}
