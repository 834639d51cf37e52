/*
 * Draws a round badge, a translucent filled disc with a thin ring, and centers an icon ImageView
 * over it. It then animates the icon as a repeating shake, or the whole view as a vertical slide.
 * Attributes read once in the constructor set the colors, stroke widths, icon and shake style, and
 * the style picks both the rotation pivot and the easing curve used by createShakeAnimator.
 * startShake stores one AnimatorSet in animator and restarts it from its end listener until
 * shakeStopped is set; startSlideOut sets that flag before cancelling the shake and playing the
 * slide. A single Paint is reset and reused for each circle.
 */
package com.yd.saas.s2s.sdk.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.yd.saas.s2s.R;

public class YdShakeView extends FrameLayout {
    /**
     * 默认 1：以右下角为支点摆动；2：使用手机图标
     */
    private int shakeViewStyle;
    // 外圈厚度  初始值：1
    private float outerStrokeWidth;
    // 外圈颜色
    @ColorInt
    private int outerStrokeColor;
    //内层颜色
    @ColorInt
    private int innerCircleStrokeColor;
    // 内层边距
    private float innerCirclePadding;
    // 内层厚度
    private float innerCircleStrokeWidth;
    // 圆圈内图标
    @DrawableRes
    private int shakeIconRes;
    // 动画申明方便外面停止
    private Animator animator;
    /**
     * Shared by every circle drawn in dispatchDraw; each setXxxPaint call resets it first, so
     * settings from the previous circle never carry over.
     */
    private Paint paint;
    // 控制暂停提示动画结束点击之后的动画展示
    private boolean shakeStopped;
    //背景色
    @ColorInt
    private int bgColor;
    /**
     * Centered child created in initAttributes; the shake rotates only this child, while the
     * circles are drawn on this view's own canvas and stay still.
     */
    private ImageView imageView;

    public YdShakeView(@NonNull Context context) {
        this(context,null);
    }

    public YdShakeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public YdShakeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        shakeStopped = false;
        // Reads the attributes and adds the icon child, so the child exists before setShakeStyle,
        // startShake or startSlideOut can touch it.
        initAttributes(context,attrs,defStyleAttr);
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest pixel: at density 2.0, 10 dp gives
     * 10*2+0.5 = 20.5, truncated to 20. Without a context it falls back to a fixed factor of 2.
     */
    public static int dpToPx(Context context, float dp) {
        if(context == null) return (int) (2 * dp);
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private Animator createShakeAnimator(View target, long angleDuration, float angle) {
        if (target == null) {
            return null;
        }
        AnimatorSet resultSet = new AnimatorSet();

        Interpolator rotateInterpolator;
        // Style 1 swings the icon around its bottom-right corner; any other value pivots on its
        // center with a different curve. Pivots come from the current size, so before layout (size
        // 0) the pivot lands on the top-left corner.
        if (shakeViewStyle == 1) {
            rotateInterpolator = PathInterpolatorCompat.create(0.22f, 0.59f, 0.36f, 1f);
            target.setPivotX(target.getWidth());
            target.setPivotY(target.getHeight());
        } else {
            rotateInterpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.36f, 1f);
            target.setPivotX(target.getWidth() / 2f);
            target.setPivotY(target.getHeight() / 2f);
        }

        // Holds alpha at 1 for 300 ms, which acts as a pause at the start of every loop before the
        // swing begins.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", 1f, 1f);
        alphaAnimator.setDuration(300);

        // With angleDuration 100 and angle 16 the icon goes 0→16 in 100 ms, then 16→-16, -16→16
        // and 16→-16 in 200 ms each, then -16→0 in 100 ms. One pass lasts 300+100+600+100 = 1100
        // ms and ends level.
        ObjectAnimator toAngleAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, angle)
                .setDuration(angleDuration);

        ObjectAnimator rotateAnimator1 = ObjectAnimator.ofFloat(target, "rotation", angle, -angle)
                .setDuration(angleDuration * 2);
        rotateAnimator1.setInterpolator(rotateInterpolator);

        ObjectAnimator rotateAnimator2 = ObjectAnimator.ofFloat(target, "rotation", -angle, angle)
                .setDuration(angleDuration * 2);

        ObjectAnimator rotateAnimator3 = ObjectAnimator.ofFloat(target, "rotation", angle, -angle)
                .setDuration(angleDuration * 2);
        rotateAnimator3.setInterpolator(rotateInterpolator);

        ObjectAnimator rotateAnimator0 = ObjectAnimator.ofFloat(target, "rotation", -angle, 0f)
                .setDuration(angleDuration);

        resultSet.playSequentially(alphaAnimator, toAngleAnimator, rotateAnimator1,
                rotateAnimator2, rotateAnimator3, rotateAnimator0);
        return resultSet;
    }

    @SuppressLint("CustomViewStyleable")
    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Values absent from both the XML and the style fall back to the defaults given here, for
        // example style 1 and the hand icon; recycle must come after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ydad_YdShakeView, defStyleAttr, 0);
        outerStrokeWidth = typedArray.getDimension(R.styleable.ydad_YdShakeView_ydad_outerStrokeWidth,1f);
        outerStrokeColor = typedArray.getColor(R.styleable.ydad_YdShakeView_ydad_outerStrokeColor,Color.parseColor("#4DFFFFFF"));
        bgColor = typedArray.getColor(R.styleable.ydad_YdShakeView_ydad_solidColor,Color.parseColor("#66000000"));
        shakeViewStyle = typedArray.getInteger(R.styleable.ydad_YdShakeView_ydad_shakeViewStyle, 1);
        innerCircleStrokeColor = typedArray.getColor(R.styleable.ydad_YdShakeView_ydad_innerCircleStrokeColor,Color.parseColor("#B3FFFFFF"));
        innerCircleStrokeWidth = typedArray.getDimension(R.styleable.ydad_YdShakeView_ydad_innerCircleStrokeWidth,1f);
        shakeIconRes = typedArray.getResourceId(R.styleable.ydad_YdShakeView_ydad_shakeIcon,R.drawable.yd_sdk_ad_ic_shake_hand);
        // The fallback inner padding is 10 dp, converted to pixels by dpToPx.
        innerCirclePadding = typedArray.getDimension(R.styleable.ydad_YdShakeView_ydad_innerCirclePadding,dpToPx(context,10));
        typedArray.recycle();

        // Added at WRAP_CONTENT size with center gravity, so the icon sits at the middle of the
        // circles drawn in dispatchDraw.
        imageView = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(imageView, layoutParams);
        applyIconDrawable();
    }

    /**
     * Each step is a single-value animator that starts from the current translationY. With
     * duration 100 and height h the view goes to h in 100 ms, then to -h, h and -h in 200 ms each,
     * back to h in 100 ms, then holds alpha 1 for 100 ms. That is 900 ms in all, ending at
     * translationY h.
     */
    private Animator createSlideAnimator(View target, long duration, float height) {
        if (target == null) return null;
        Interpolator interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.36f, 1f);

        //在 height 与 -height 之间往返平移
        AnimatorSet resultSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(target, "translationY", height).setDuration(duration);
        animator1.setInterpolator(interpolator);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(target, "translationY", -height).setDuration(duration * 2);
        animator2.setInterpolator(interpolator);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(target, "translationY", height).setDuration(duration * 2);
        animator3.setInterpolator(interpolator);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(target, "translationY", -height).setDuration(duration * 2);
        animator4.setInterpolator(interpolator);

        ObjectAnimator translationBack = ObjectAnimator.ofFloat(target, "translationY", height).setDuration(duration);
        ObjectAnimator alphaBack = ObjectAnimator.ofFloat(target, "alpha", 1f, 1f).setDuration(duration);
        resultSet.playSequentially(animator1, animator2, animator3, animator4, translationBack, alphaBack);
        return resultSet;
    }

    private void applyIconDrawable() {
        imageView.setImageResource(shakeIconRes);
    }

    /**
     * The fill color is bgColor, which setBgOpacity can replace after construction.
     */
    private void setBgCirclePaint(Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
    }

    private void setInnerCirclePaint(Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(innerCircleStrokeWidth);
        paint.setColor(innerCircleStrokeColor);
        paint.setAntiAlias(true);
    }

    private void setOuterCirclePaint(Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outerStrokeWidth);
        paint.setColor(outerStrokeColor);
        paint.setAntiAlias(true);
    }

    /**
     * Cancelling fires the listener's cancel callback, which resets the icon's rotation to 0.
     */
    public void destroy() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The radius is half the shorter side, so the disc fits a non-square view: 120×80 gives
        // radius 40 centered at (60, 40). Fill and then ring are drawn before super.dispatchDraw,
        // so the icon lands on top.
        float paddingWidth = Math.min(getWidth(), getHeight()) / 2f;
        setBgCirclePaint(paint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, paddingWidth, paint);
        setOuterCirclePaint(paint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, paddingWidth, paint);
        super.dispatchDraw(canvas);
    }

    @MainThread
    public void startShake() {
        // Drops any previous set so that only one shake loop is held in the field.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        // The icon swings 16 degrees each way with 100 ms legs, as traced in createShakeAnimator.
        animator = createShakeAnimator(imageView, 100, 16);
        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (imageView != null) {
                        imageView.setRotation(0f);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Restarting from onAnimationEnd makes the set loop indefinitely until
                    // shakeStopped is true or the field holds nothing.
                    if (animator != null && !shakeStopped) {
                        animator.start();
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Also swaps the icon: 2 selects the phone drawable and any other value the hand. The new
     * pivot and curve apply the next time startShake builds its set.
     */
    public void setShakeStyle(int style) {
        this.shakeViewStyle = style;
        setIconDrawableRes(style == 2 ? R.drawable.yd_sdk_ad_ic_shake_phone : R.drawable.yd_sdk_ad_ic_shake_hand);
    }

    public void startSlideOut(AnimatorListenerAdapter adapter) {
        // Set before cancel because Animator.cancel also delivers onAnimationEnd, and the end
        // listener would otherwise restart the shake.
        shakeStopped = true;
        if (animator != null) {
            animator.cancel();
        }
        imageView.setRotation(0f);

        // The slide distance is a dimension resource in pixels, and the whole view moves with it,
        // circles included, not just the icon.
        float margin = getResources().getDimensionPixelSize(R.dimen.ydad_splash_shake_animator_height);
        Animator slideAnimatorSet = createSlideAnimator(this, 100, margin);
        // The caller's adapter is attached to the slide set, so its callbacks report the slide's
        // progress and finish.
        if (adapter != null) {
            slideAnimatorSet.addListener(adapter);
        }
        slideAnimatorSet.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The number is pasted as text into the alpha digits of a hex color, so 66 gives #66000000.
     * Values at or below 10, or at or above 100, fall back to 66. The new color is used by the
     * next dispatchDraw.
     */
    public void setBgOpacity(int opacity) {
        if (opacity <= 10 || opacity >= 100) {
            opacity = 66;
        }
        bgColor = Color.parseColor("#" + opacity + "000000");
    }

    @MainThread
    public void setIconDrawableRes(@DrawableRes int res) {
        if (imageView != null) {
            imageView.setImageResource(res);
        }
    }
}
