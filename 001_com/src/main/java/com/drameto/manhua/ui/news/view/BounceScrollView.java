package com.drameto.manhua.ui.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal strip that holds the news tab titles; the indicator scrolls it to the chosen tab.
 */
public class BounceScrollView extends HorizontalScrollView {

	public BounceScrollView(Context context) {
		super(context);
	}

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
