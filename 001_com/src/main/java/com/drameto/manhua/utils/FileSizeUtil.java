package com.drameto.manhua.utils;

import java.io.File;

public class FileSizeUtil {
	public static final int SIZETYPE_B = 1;
	public static final int SIZETYPE_KB = 2;
	public static final int SIZETYPE_MB = 3;
	public static final int SIZETYPE_GB = 4;

	/** size of a file, or of all files under a folder, in the unit given (1 B, 2 KB, 3 MB, 4 GB) */
	public static double getFileOrFilesSize(String path, int sizeType) {
		long bytes = size(new File(path));
		switch (sizeType) {
			case SIZETYPE_KB:
				return bytes / 1024d;
			case SIZETYPE_MB:
				return bytes / (1024d * 1024d);
			case SIZETYPE_GB:
				return bytes / (1024d * 1024d * 1024d);
			default:
				return bytes;
		}
	}

	private static long size(File file) {
		if (file.isDirectory()) {
			long sum = 0;
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					sum += size(child);
				}
			}
			return sum;
		}
		return file.length();
	}
}
