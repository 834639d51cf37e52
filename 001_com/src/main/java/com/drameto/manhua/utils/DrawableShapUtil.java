package com.drameto.manhua.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableShapUtil {

	/** a rectangle of the colour resource with rounded corners, bounded by the rect */
	public static Drawable getCornerRectAngle(Context context, int colorRes, int radius, Rect bounds) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(context.getResources().getColor(colorRes));
		drawable.setCornerRadius(radius);
		drawable.setBounds(bounds);
		return drawable;
	}
}
