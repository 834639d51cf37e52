package com.drameto.manhua.utils;

import android.content.res.Resources;
import android.view.MotionEvent;

import com.drameto.manhua.base.MyOnClick;

/**
 * Watches a drag on the reader's list: a drag towards the start (down / right) reports 0, a drag
 * towards the end (up / left) reports 1, when the finger travelled at least 80 dp.
 */
public class MyGestureDetector {

	private static final float MIN_DISTANCE = 80 * Resources.getSystem().getDisplayMetrics().density;
	private MyOnClick.position refresh;
	private float downX, downY;

	public void setRefresh(MyOnClick.position refresh) {
		this.refresh = refresh;
	}

	public void onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			float d = Math.abs(dy) >= Math.abs(dx) ? dy : dx;
			if (refresh != null && Math.abs(d) >= MIN_DISTANCE)
				refresh.OnClick(d > 0 ? 0 : 1);
			break;
		default:
			break;
		}
	}
}
