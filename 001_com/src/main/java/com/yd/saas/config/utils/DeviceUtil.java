package com.yd.saas.config.utils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static int getMobileWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** the view and all views below it */
    public static ArrayList<View> getAllChildren(View view) {
        ArrayList<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.addAll(getAllChildren(group.getChildAt(i)));
            }
        }
        return all;
    }
}
