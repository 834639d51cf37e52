package com.drameto.manhua.http;

public class CacheTimeUtils {

	/**
	 * Whole seconds from the earlier time stamp to the later one (both in milliseconds).
	 */
	public static long getTimeDistanceInSecond(long nowTimeStamp, long createTimeStamp) {
		return (nowTimeStamp - createTimeStamp) / 1000;
	}
}
