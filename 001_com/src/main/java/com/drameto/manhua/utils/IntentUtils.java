package com.drameto.manhua.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens that take a url extra.
 */
public class IntentUtils {

	/** starts cls with the url as "intent_extra_url" (the web page screen's extra) */
	public static void startActivityWithUrl(Activity activity, Class<?> cls, String url) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra("intent_extra_url", url);
		activity.startActivity(intent);
	}
}
