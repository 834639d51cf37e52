/*
 * Shows or hides views with slide or fade animations and sets their final visibility when the
 * animation ends. The visibleView overloads funnel into one that takes separate views for
 * visibility and animation, so a parent can be toggled while its child slides. That overload makes
 * the parent visible, starts the slide through openAnimation and, at the end, leaves the parent
 * VISIBLE or INVISIBLE and calls the optional listener. visibleViewTransAnimainon does the same
 * with an alpha fade instead of a slide.
 */
package com.drameto.manhua.apputils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.drameto.manhua.R;

public final class AppAnimationMgr {
	/**
	 * Picks the slide direction; openAnimation maps each constant to its own anim resource.
	 */
	public enum ACTION {
		TOP_IN,
		TOP_OUT ,
		BOTTOM_IN , 
		BOTTOM_OUT , 
		RIGHT_IN ,
		RIGHT_OUT,
	}
	
	public interface OnAnimationEndListener{
		public void onEnd();
	}
	
	/**
	 * Duration in milliseconds used by openAnimation and the default fade; it overrides any
	 * duration set in the anim resources.
	 */
	public static final int DEF_DURATION = 300;
	
	 
	/**
	 * @param context
	 * @param isshow
	 * @param act
	 * @param animationView
	 */
	public static void visibleView(Context context , boolean isshow , ACTION act , View... animationView){
		// Passes a null listener, so no end callback fires.
		visibleView(context, isshow, act, null, animationView);
	}
	
	/**
	 * Each view is both toggled and animated, but the end listener is attached only to the first
	 * view, so it fires once for the whole group; three views give a single onEnd call.
	 */
	public static void visibleView(final Context context , final boolean isshow , final ACTION act , OnAnimationEndListener endListener, View... animationView){
		for(int i = 0 ; i < animationView.length ; i++){
			if(i == 0 && endListener != null)
				visibleView(context, isshow, animationView[i], animationView[i], act , endListener);
			else 
				visibleView(context, isshow, animationView[i], animationView[i], act);
		}
	}
	
	/**
	 * 将两个view 拆开 分别放置父布局 和 真正的布局
	 * @param context
	 * @param isshow
	 * @param visibleView
	 * @param animationView
	 * @param act
	 */
	public static void visibleView(final Context context , final boolean isshow ,  final View visibleView , final View animationView, final ACTION act){
		visibleView(context, isshow, visibleView, animationView, act , null);
	}
	
	/**
	 * 将两个view 拆开 分别放置父布局 和 真正的布局
	 * @param context
	 * @param isshow
	 * @param visibleView
	 * @param animationView
	 * @param act
	 * @param listener
	 */
	public static void visibleView(final Context context , final boolean isshow ,  final View visibleView , final View animationView, final ACTION act , final OnAnimationEndListener listener){
		visibleView(context, isshow , true , visibleView, animationView, act, listener);
	}
	
	public static void visibleView(final Context context , final boolean isshow  , final boolean use_anmi ,  final View visibleView , final View animationView, final ACTION act , final OnAnimationEndListener elistener){
		if(use_anmi){
			// The view is made visible first even when hiding, so the slide-out is drawn before
			// the end listener sets it INVISIBLE.
			visibleView.setVisibility(View.VISIBLE);
			openAnimation(context, animationView , isshow ? new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					visibleView.setVisibility(View.VISIBLE);
					if(elistener != null)
						elistener.onEnd();
				}
			}
							: 
							new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {
									
								}
								
								@Override
								public void onAnimationRepeat(Animation animation) {
									
								}
								
								@Override
								public void onAnimationEnd(Animation animation) {
									visibleView.setVisibility(View.INVISIBLE);
									if(elistener != null)
										elistener.onEnd();
								}
							},act);
		}
		else {
			// Without animation the visibility changes at once and the listener is never called.
			visibleView.setVisibility( isshow ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	public static void openAnimation(Context context , View view , Animation.AnimationListener listener , ACTION act){
		int anim = -1;
		switch(act){
			case TOP_IN:
				anim = R.anim.slide_in_from_top;
				break;
				
			case TOP_OUT:
				anim = R.anim.slide_out_to_top;
				break;
			case BOTTOM_IN:
				anim = R.anim.slide_bottom_in;
				break;
			case BOTTOM_OUT:
				anim = R.anim.slide_bottom_out;
				break;
			case RIGHT_IN:
				anim = R.anim.slide_right_in;
				break;
			case RIGHT_OUT:
				anim = R.anim.slide_right_out;
				break;
		}
		// Loads the resource and then replaces its duration and interpolator, so the xml values
		// for these two settings do not apply.
		Animation animation = AnimationUtils.loadAnimation(context, anim);
		animation.setDuration(DEF_DURATION);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}
	
	
	public static void visibleViewTransAnimainon(final Context context , final boolean isshow , final View visibleView , final View animationView){
		visibleViewTransAnimainon(context, isshow, visibleView, animationView, DEF_DURATION);
	}
	
	
	/**
	 * 将两个view 拆开 分别放置父布局 和 真正的布局
	 * @param context
	 * @param isshow
	 * @param visibleView
	 * @param animationView
	 * @param duration
	 */
	public static void visibleViewTransAnimainon(final Context context , final boolean isshow ,  final View visibleView , final View animationView ,int duration){
		// Alpha runs from 0 to 1 when showing and from 1 to 0 when hiding.
		Animation animation = null;
		if(isshow){
			animation = new AlphaAnimation(0 , 1.0f);
		}
		else {
			animation = new AlphaAnimation(1.0f , 0);
		}
		animation.setDuration(duration);
		// As in the slide path, the view stays visible during the fade and becomes INVISIBLE after
		// a fade-out, which keeps its layout space.
		visibleView.setVisibility(View.VISIBLE);
		animation.setAnimationListener(isshow ? new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				visibleView.setVisibility(View.VISIBLE);
			}
		}
						: 
						new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								visibleView.setVisibility(View.INVISIBLE);
							}
						}
				);
		animationView.startAnimation(animation);
	}
}
