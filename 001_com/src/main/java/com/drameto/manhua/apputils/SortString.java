package com.drameto.manhua.apputils;

import java.util.Arrays;
import java.util.Comparator;

/** Sorting of page paths by the number in their file names ("2.jpg" before "10.jpg"). */
public class SortString {

	public static class Sort {
		private final String[] array;

		public Sort(String[] array) {
			this.array = array;
		}

		/** The paths in page order; null stays null. */
		public String[] getSortedArray() {
			if (array == null)
				return null;
			String[] sorted = array.clone();
			Arrays.sort(sorted, new Comparator<String>() {
				@Override
				public int compare(String a, String b) {
					long na = number(a), nb = number(b);
					return na != nb ? Long.compare(na, nb) : a.compareTo(b);
				}
			});
			return sorted;
		}

		private static long number(String path) {
			String name = path.substring(path.lastIndexOf('/') + 1);
			String digits = name.replaceAll("\\D", "");
			if (digits.isEmpty())
				return Long.MAX_VALUE;
			try {
				return Long.parseLong(digits);
			} catch (NumberFormatException e) {
				return Long.MAX_VALUE;
			}
		}
	}
}
