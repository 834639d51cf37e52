package com.drameto.manhua.novel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The novel reader's settings (font size, theme, ...), kept in their own preferences file.
 */
public class NovelJPrefreUtil {
	private static NovelJPrefreUtil sInstance;

	private final SharedPreferences mPreferences;

	private NovelJPrefreUtil(Context context) {
		mPreferences = context.getApplicationContext().getSharedPreferences("novel_settings", Context.MODE_PRIVATE);
	}

	public static synchronized NovelJPrefreUtil getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new NovelJPrefreUtil(context);
		}
		return sInstance;
	}

	public int getIntValue(String key) {
		return getIntValue(key, 0);
	}

	public int getIntValue(String key, int def) {
		return mPreferences.getInt(key, def);
	}

	public boolean setIntValue(String key, int value) {
		return mPreferences.edit().putInt(key, value).commit();
	}
}
