package com.drameto.manhua.apputils;

public class StringUtil {

	/** true for null, empty or whitespace-only text */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
