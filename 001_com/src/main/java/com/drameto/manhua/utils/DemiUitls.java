package com.drameto.manhua.utils;

import android.content.Context;

/** Dimension conversions. */
public class DemiUitls {

	/** dp to pixels on this screen, rounded. */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
