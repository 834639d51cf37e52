package com.drameto.manhua.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The reader's page picture view (loaded by the reader's image loading). */
public class LoadImageView extends AppCompatImageView {

	public LoadImageView(Context context) {
		super(context);
	}

	public LoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
