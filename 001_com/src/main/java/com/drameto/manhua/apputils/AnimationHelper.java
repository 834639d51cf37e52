/*
 * Builds alpha, scale and combined view animations that share one duration and take optional start
 * and end callbacks. Each factory creates its animation and passes it to setAnimation, which sets
 * the duration and wires up the callbacks.
 */
package com.drameto.manhua.apputils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 动画帮助类
 *
 */
public final class AnimationHelper {
	public interface EndCallback {
		public void onEnd();
	}

	public interface StartCallback {
		public void onStart();
	}

	/**
	 * 透明度动画
	 * 
	 * @param from_alpha
	 * @param to_alpha
	 * @param dur
	 * @param start
	 * @param end
	 * @return {@link Animation}
	 */
	public static Animation getAlphaAnimation(float from_alpha,
			float to_alpha, long dur, StartCallback start , EndCallback end) {
		Animation alphAnimation = new AlphaAnimation(from_alpha, to_alpha);
		setAnimation(alphAnimation, dur, start , end);
		return alphAnimation;
	}
	
	
	public static Animation getScaleAnimation(float start_scale , float end_scale, long dur, StartCallback start , EndCallback end) {
		// Scales equally on both axes around the view's center, because both pivots are 0.5
		// relative to the view itself.
		Animation scaleAnimation = new ScaleAnimation(start_scale, end_scale, start_scale, end_scale,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		setAnimation(scaleAnimation, dur, start , end);
		return scaleAnimation;
	}
	
	/**
	 * 构造Animation SET
	 * @param dur
	 * @param start
	 * @param end
	 * @param animations
	 * @return
	 */
	public static Animation getAnimationSet(long dur, StartCallback start , EndCallback end , Animation...animations){
		// false lets each child keep its own interpolator, and each child also gets the set's
		// duration so that all of them finish together.
		AnimationSet animation = new AnimationSet(false);
		setAnimation(animation, dur, start , end);
		for(int i = 0 ; i < animations.length ; i++){
			animations[i].setDuration(dur);
			animation.addAnimation(animations[i]);
		}
		return animation;
	}

	public static void setAnimation(Animation animation, long dur,
			final StartCallback start , final EndCallback end) {
		animation.setDuration(dur);
		// A listener is installed only when at least one callback is given, and each callback is
		// checked for null separately, so either one may be omitted.
		if (start != null || end != null) {
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if (start != null) {
						start.onStart();
					}
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (end != null) {
						end.onEnd();
					}
				}
			});
		}
	}
}
