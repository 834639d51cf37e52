package com.drameto.manhua.utils;

import android.content.Context;

/** Strings kept in the app's preferences. */
public class MyspUtils {

	private static final String FILE = "myspUtils";

	public static String getStr(Context context, String key) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void putStr(Context context, String key, String value) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
