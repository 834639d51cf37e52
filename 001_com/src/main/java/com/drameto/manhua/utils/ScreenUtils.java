package com.drameto.manhua.utils;

import android.content.Context;

/** Screen size in pixels. */
public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
