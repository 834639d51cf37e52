/*
 * Tests whether a point falls strictly inside one view, or inside any view of a list, measuring
 * each view in window coordinates shifted up by the status bar height.
 */
package com.drameto.manhua.apputils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import java.util.List;

public final class BrowseUtils {
	public static boolean isInRange(Activity activity , View view, int x, int y) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int[] location = new int[2];
		view.getLocationInWindow(location);
		int viewx = location[0];
		// For a view at window y 300 with a 50 px status bar and a height of 100, viewy is 250, so
		// only y 251 to 349 count; the edges are excluded.
		int viewy = location[1] - statusBarHeight;
		int viewwidth = view.getWidth();
		int viewheight = view.getHeight();
		if (x > viewx && x < (viewx + viewwidth) && y > viewy &&
				y < (viewy + viewheight)) {
			return true;
		}
		return false;
	} 
	
	public static boolean isInRange(Activity activity , int x, int y, List<View> views) {
		boolean isinrange = false;
		for (int i =0 ; i < views.size() ; i++){
			if(isInRange(activity, views.get(i), x , y)){
				isinrange = true;
				break;
			}
		}
		return isinrange;
	}
}
