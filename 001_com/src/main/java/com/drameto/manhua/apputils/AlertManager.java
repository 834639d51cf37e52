package com.drameto.manhua.apputils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short hints after an operation: a toast whose text tells success or failure.
 */
public class AlertManager {

	public enum HintType {
		HT_SUCCESS, HT_FAILED
	}

	private static final AlertManager INSTANCE = new AlertManager();

	public static AlertManager getInstance() {
		return INSTANCE;
	}

	public void showHint(Context context, HintType type, String msg) {
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
