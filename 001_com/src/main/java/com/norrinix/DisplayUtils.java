package com.norrinix;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int screenWidthDp(Context context) {
        return pxToDp(context, metrics(context).widthPixels);
    }

    public static int screenHeightDp(Context context) {
        return pxToDp(context, metrics(context).heightPixels);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / metrics(context).density);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }
}
