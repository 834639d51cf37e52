package com.drameto.manhua.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A panel shown over the whole screen of an activity (the reader's menus): a tap beside the panel
 * closes it, as does haveViewsBackLister when the reader turns the page.
 */
public class MyViewDialog {

	/** Shows content over the activity at the given gravity; returns the cover holding it. */
	public static FrameLayout show(Activity activity, View content, int gravity) {
		haveViewsBackLister(activity);
		final FrameLayout cover = new FrameLayout(activity);
		cover.setId(com.drameto.manhua.R.id.layout_view_dialog);
		cover.setBackgroundColor(0x66000000);
		cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) cover.getParent()).removeView(cover);
			}
		});
		content.setClickable(true);
		cover.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
		((ViewGroup) activity.getWindow().getDecorView()).addView(cover,
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return cover;
	}

	public static FrameLayout show(Activity activity, View content) {
		return show(activity, content, Gravity.BOTTOM);
	}

	/** Closes the panel shown over the activity; true when there was one. */
	public static boolean haveViewsBackLister(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View cover = decor.findViewById(com.drameto.manhua.R.id.layout_view_dialog);
		if (cover == null)
			return false;
		decor.removeView(cover);
		return true;
	}
}
