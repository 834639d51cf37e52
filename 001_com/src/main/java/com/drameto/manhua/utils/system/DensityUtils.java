package com.drameto.manhua.utils.system;

import android.content.res.Resources;

/**
 * dp to pixels with the screen's density.
 */
public class DensityUtils {

	public static int dp2px(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
