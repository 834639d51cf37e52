package com.drameto.manhua.ui.messagecenter.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of the news lists, from the server's unix times in seconds. */
public class DateTimeUtil {

	/** The day of the given time, as yyyy-MM-dd. */
	public static String getDateSubstrss(int seconds) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000L));
	}
}
