package com.drameto.manhua.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUitls {

	/** copies the file; false when the source is missing or the copy fails */
	public static boolean copyFile(String from, String to) {
		File src = new File(from);
		if (!src.exists()) {
			return false;
		}
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(to)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** renames a file inside the folder */
	public static boolean renameFile(String dir, String oldName, String newName) {
		return new File(dir, oldName).renameTo(new File(dir, newName));
	}
}
