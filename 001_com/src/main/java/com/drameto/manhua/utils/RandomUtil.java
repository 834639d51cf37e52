package com.drameto.manhua.utils;

import java.util.Random;

/** Random numbers. */
public class RandomUtil {
	private static final Random RANDOM = new Random();

	/** A random whole number from min to max, both included. */
	public static int getRandomIn(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}
}
