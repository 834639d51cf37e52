package com.drameto.manhua.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of the server's unix times (seconds). */
public class DateAboutUtils {

	/** The day of the given unix time in seconds, as yyyy-MM-dd. */
	public static String getDateSubstr(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000L));
	}

	/** The same for a time given as text; text that is no number gives an empty string. */
	public static String getDateSubstr(String seconds) {
		try {
			return getDateSubstr(Long.parseLong(seconds));
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
