package com.drameto.manhua.utils;

import android.util.Log;

/** Debug log of a few values on one line. */
public class KLog {

	public static void log(Object... values) {
		StringBuilder line = new StringBuilder();
		for (Object value : values) {
			if (line.length() > 0)
				line.append(' ');
			line.append(value);
		}
		Log.d("KLog", line.toString());
	}
}
