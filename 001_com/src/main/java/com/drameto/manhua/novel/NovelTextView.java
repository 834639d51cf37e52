package com.drameto.manhua.novel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.drameto.manhua.apputils.NovelContentProcessor.PageWrapper;
import com.drameto.manhua.views.EventImageView.OnEventViewTapListener;

/**
 * Shows the text of one novel page and reports taps with their position.
 */
public class NovelTextView extends TextView {

	private OnEventViewTapListener tapListener;

	public NovelTextView(Context context) {
		super(context);
	}

	public NovelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWrapper(PageWrapper wrapper) {
		setText(wrapper == null ? "" : wrapper.getContent());
	}

	public void setOnEventViewTapListener(OnEventViewTapListener listener) {
		this.tapListener = listener;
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
