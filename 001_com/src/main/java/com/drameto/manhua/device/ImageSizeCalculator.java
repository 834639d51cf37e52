package com.drameto.manhua.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Sizes of the cover grids of the home pages.
 */
public class ImageSizeCalculator {

	/** the height that keeps the picture's width:height ratio at the given width */
	public static int scaleHeight(int width, int picWidth, int picHeight) {
		return picWidth == 0 ? 0 : width * picHeight / picWidth;
	}

	/** a text view with the size and colour resources; singleLine ends long text with "…" */
	public static TextView createTextView(Context context, int sizeRes, int colorRes, String text, boolean singleLine) {
		TextView view = new TextView(context);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(sizeRes));
		view.setTextColor(context.getResources().getColor(colorRes));
		view.setText(text);
		if (singleLine) {
			view.setSingleLine(true);
			view.setEllipsize(TextUtils.TruncateAt.END);
		}
		return view;
	}
}
