package com.zaltelio.core.utils;

import android.content.res.Resources;

public class SizeUtils {
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
