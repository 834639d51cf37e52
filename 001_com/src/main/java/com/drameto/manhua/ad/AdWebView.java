package com.drameto.manhua.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** WebView that shows an HTML ad (layouts place it by this name; the ad code tells it apart from a plain WebView). */
public class AdWebView extends WebView {

	public AdWebView(Context context) {
		super(context);
	}

	public AdWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
