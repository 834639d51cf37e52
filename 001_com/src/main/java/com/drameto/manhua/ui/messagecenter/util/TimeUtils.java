package com.drameto.manhua.ui.messagecenter.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the server (seconds since 1970) as shown.
 */
public class TimeUtils {

	/** "yyyy-MM-dd" */
	public static String formatDate(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
	}

	/** "yyyy-MM-dd HH:mm" */
	public static String formatTime(int seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
	}

	/** now, in seconds */
	public static long getSecondTimestamp() {
		return System.currentTimeMillis() / 1000;
	}
}
