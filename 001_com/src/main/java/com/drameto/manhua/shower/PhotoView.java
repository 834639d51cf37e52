package com.drameto.manhua.shower;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Shows one page picture of the reader, scaled to the page width. */
public class PhotoView extends AppCompatImageView {

	public PhotoView(Context context) {
		super(context);
		init();
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setAdjustViewBounds(true);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
