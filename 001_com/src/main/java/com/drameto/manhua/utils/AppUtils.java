package com.drameto.manhua.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.drameto.manhua.R;
import com.drameto.manhua.views.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Soft keyboard and head picture helpers of the screens. */
public class AppUtils {

	/** Shows the head picture at url; round cuts it to a circle. */
	public static void showHead(String url, ImageView imageView, boolean round) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.trans_pic).showImageOnFail(R.drawable.trans_pic)
				.cacheInMemory(true).cacheOnDisk(true);
		if (round)
			options.displayer(new CircleBitmapDisplayer());
		ImageLoader.getInstance().displayImage(url, imageView, options.build());
	}

	public static void hiddenInputMethod(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showInputMethod(Context context, View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void showInputMethodForce(Context context, View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	/** the constellation of a birthday (month 1-12, day of month) */
	public static String getConstellation(int month, int day) {
		String[] names = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
		int[] firstDays = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
		return day < firstDays[month - 1] ? names[month - 1] : names[month];
	}
}
