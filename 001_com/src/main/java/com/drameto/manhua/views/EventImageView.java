package com.drameto.manhua.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An image of a reading page that reports taps with their position; the mark says whether the
 * picture is a marked (e.g. ad) one.
 */
public class EventImageView extends LoadImageView {

	public interface OnEventViewTapListener {
		void onViewTap(View view, float x, float y, long downtime);
	}

	private OnEventViewTapListener tapListener;
	private boolean mark;

	public EventImageView(Context context) {
		super(context);
	}

	public EventImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnEventViewTapListener(OnEventViewTapListener listener) {
		this.tapListener = listener;
	}

	public void setMark(boolean mark) {
		this.mark = mark;
	}

	public boolean isMark() {
		return mark;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP && tapListener != null) {
			tapListener.onViewTap(this, event.getX(), event.getY(), event.getDownTime());
			return true;
		}
		return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
	}
}
