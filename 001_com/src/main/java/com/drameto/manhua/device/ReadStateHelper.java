package com.drameto.manhua.device;

/**
 * Whether the user has opened a reader since the app started.
 */
public class ReadStateHelper {
	private static volatile boolean reading;

	public static void markReading() {
		reading = true;
	}
}
