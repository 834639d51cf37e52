package com.drameto.manhua.utils;

/** Text checks. */
public class ZzTool {

	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}
}
