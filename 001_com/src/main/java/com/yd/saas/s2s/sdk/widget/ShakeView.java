/*
 * Draws a translucent dark disc with a thin light ring and centers a hand icon over it, then plays
 * a looping shake on that icon. play builds an AnimatorSet through createAnimatorSet, keeps it in
 * mAnimator and restarts it from its own end listener. destroy cancels the set and clears the
 * field. One Paint is reset and reused for both circles in dispatchDraw, and setBgOpacity changes
 * the disc color it uses.
 */
package com.yd.saas.s2s.sdk.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.yd.saas.s2s.R;

public class ShakeView extends FrameLayout {
    @ColorInt
    private int bgColor = Color.parseColor("#66000000");
    /**
     * Holds the current shake loop; the end listener restarts it only while this field still
     * refers to an animator.
     */
    private Animator mAnimator;
    private ImageView mImageView;
    private Paint mPaint;

    public ShakeView(@NonNull Context context) {
        this(context, null, 0);
    }

    public ShakeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mPaint = new Paint();
        createImageView();
    }

    /**
     * The pivot is the view's center, taken from its current size, so before layout it falls on
     * the top-left. With angleDuration 100 and angle 16 the sequence is a 300 ms alpha hold at 1,
     * then 0→16 in 100 ms, three 200 ms swings between ±16, and -16→0 in 100 ms. That makes 1100
     * ms per pass, ending level.
     */
    private Animator createAnimatorSet(View view, long angleDuration, float angle) {
        if (view == null) {
            return null;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        Interpolator interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.36f, 1.0f);
        view.setPivotX(((float) view.getWidth()) / 2.0f);
        view.setPivotY(((float) view.getHeight()) / 2.0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 1.0f);
        alphaAnimator.setDuration(300);
        ObjectAnimator toAngleAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, angle).setDuration(angleDuration);
        ObjectAnimator rotateAnimator1 = ObjectAnimator.ofFloat(view, "rotation", angle, -angle).setDuration(2 * angleDuration);
        rotateAnimator1.setInterpolator(interpolator);
        ObjectAnimator rotateAnimator2 = ObjectAnimator.ofFloat(view, "rotation", -angle, angle).setDuration(2 * angleDuration);
        ObjectAnimator rotateAnimator3 = ObjectAnimator.ofFloat(view, "rotation", angle, -angle).setDuration(2 * angleDuration);
        rotateAnimator3.setInterpolator(interpolator);
        animatorSet.playSequentially(alphaAnimator, toAngleAnimator, rotateAnimator1, rotateAnimator2, rotateAnimator3, ObjectAnimator.ofFloat(view, "rotation", -angle, 0.0f).setDuration(angleDuration));
        return animatorSet;
    }

    private void createImageView() {
        this.mImageView = new ImageView(getContext());
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, which centers the icon over the circles.
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        addView(this.mImageView, layoutParams);
        this.mImageView.setImageResource(R.drawable.yd_sdk_ad_ic_shake_hand);
    }

    private void setBgCirclePaint(Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.bgColor);
        paint.setAntiAlias(true);
    }

    private void setOuterCirclePaint(Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setColor(Color.parseColor("#4DFFFFFF"));
        paint.setAntiAlias(true);
    }

    public void destroy() {
        if (this.mAnimator != null) {
            this.mAnimator.cancel();
            this.mAnimator = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The radius is half the shorter side, so a 100×60 view gets radius 30 at (50, 30). Both
        // circles are drawn before the children so the icon stays on top.
        float min = ((float) Math.min(getWidth(), getHeight())) / 2.0f;
        setBgCirclePaint(this.mPaint);
        canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, min, this.mPaint);
        setOuterCirclePaint(this.mPaint);
        canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, min, this.mPaint);
        super.dispatchDraw(canvas);
    }

    public void play() {
        if (this.mAnimator != null) {
            // Cancelling a previous set triggers its listener, which resets the icon's rotation to
            // 0.
            this.mAnimator.cancel();
            this.mAnimator = null;
        }
        this.mAnimator = createAnimatorSet(this.mImageView, 100, 16.0f);
        if (this.mAnimator != null) {
            this.mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    if (ShakeView.this.mImageView != null) {
                        ShakeView.this.mImageView.setRotation(0.0f);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (ShakeView.this.mAnimator != null) {
                        ShakeView.this.mAnimator.start();
                    }
                }
            });
            this.mAnimator.start();
        }
    }

    /**
     * The number is inserted as text into the alpha digits, so 45 gives #45000000. Values at or
     * below 10, or at or above 100, fall back to 66.
     */
    public void setBgOpacity(int opacity) {
        if (opacity <= 10 || opacity >= 100) {
            opacity = 66;
        }
        bgColor = Color.parseColor("#" + opacity + "000000");
    }
}
