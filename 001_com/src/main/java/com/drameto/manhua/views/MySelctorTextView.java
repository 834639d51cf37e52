package com.drameto.manhua.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's TextView: a plain TextView that layouts and code can use by this name. */
public class MySelctorTextView extends AppCompatTextView {

	public MySelctorTextView(Context context) {
		super(context);
	}

	public MySelctorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySelctorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
