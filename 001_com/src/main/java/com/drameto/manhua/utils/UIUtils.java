package com.drameto.manhua.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

/** Short messages and screen sizes. */
public class UIUtils {

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static int dip2px(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
