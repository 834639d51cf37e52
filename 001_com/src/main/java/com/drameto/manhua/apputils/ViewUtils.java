package com.drameto.manhua.apputils;

import android.view.View;

public class ViewUtils {

	public static void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	public static void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}
}
