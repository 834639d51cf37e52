package com.drameto.manhua.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/** Ad image that hands the touch-down and touch-up points of a click to its listener (for click reports). */
public class ADImageView extends AppCompatImageView {

	public interface ADOnClickListener {
		void onClick(android.view.View v, float downx, float downy, float upx, float upy);
	}

	private ADOnClickListener mListener;
	private float downX, downY;

	public ADImageView(Context context) {
		super(context);
	}

	public ADImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ADImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setADOnClickLstener(ADOnClickListener listener) {
		mListener = listener;
		setClickable(listener != null);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				return true;
			case MotionEvent.ACTION_UP:
				mListener.onClick(this, downX, downY, event.getX(), event.getY());
				return true;
			default:
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
