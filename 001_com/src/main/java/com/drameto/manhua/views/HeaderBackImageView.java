package com.drameto.manhua.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Background picture behind the head of the profile screen. */
public class HeaderBackImageView extends ImageView {

	public HeaderBackImageView(Context context) {
		super(context);
	}

	public HeaderBackImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	/** shows the drawable resId as the header background */
	public void setHeaderImg(int resId) {
		setImageResource(resId);
	}
}
