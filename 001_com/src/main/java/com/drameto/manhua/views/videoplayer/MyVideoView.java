/*
 * A VideoView that takes the size its parent's measure specs offer instead of keeping the video's
 * proportions, and that can be resized later through setWidhtOrHeight.
 */
package com.drameto.manhua.views.videoplayer;

import android.content.Context;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

	private int measuredHeight;
	private int measuredWidth;

	public MyVideoView(Context context) {
		super(context);
	}
	
	/*
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		//获取当前View的高度以及宽度
		measuredWidth = getDefaultSize(getWidth(), widthMeasureSpec);
		// getDefaultSize returns the spec size for EXACTLY and AT_MOST, and the current size only
		// for UNSPECIFIED, which is 0 before the first layout.
		measuredHeight = getDefaultSize(getHeight(), heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
	public void setWidhtOrHeight(int widht, int height) {
		measuredWidth = widht;
		measuredHeight = height;
		// getLayoutParams() is null until the view has layout parameters (for example before it is
		// added to a parent), so calling this earlier throws NullPointerException.
		getLayoutParams().width = measuredWidth;
		getLayoutParams().height = measuredHeight;
		requestLayout();
	}

}
