package com.drameto.manhua.apputils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

	/**
	 * A time stamp in seconds as a date text in the given format ("yyyy-MM-dd HH:mm" when null);
	 * text that is not a number gives "".
	 */
	public static String timeStamp2Date(String seconds, String format) {
		try {
			return new SimpleDateFormat(format == null ? "yyyy-MM-dd HH:mm" : format)
					.format(new Date(Long.parseLong(seconds) * 1000L));
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
