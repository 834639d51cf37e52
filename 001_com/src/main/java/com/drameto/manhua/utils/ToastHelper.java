package com.drameto.manhua.utils;

import android.content.Context;

/**
 * Short messages under the name the history screen uses; shown by ToastUtils.
 */
public class ToastHelper {
	private static final ToastHelper INSTANCE = new ToastHelper();

	public static ToastHelper getInstance() {
		return INSTANCE;
	}

	public void show(Context context, ToastType type, String msg) {
		ToastUtils.show(context, msg);
	}
}
