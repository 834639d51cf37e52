package com.drameto.manhua.apputils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the mount roots of external SD cards from the system's mount table.
 */
public class SDCardScanner {

	/**
	 * Writable mount points under /storage or /mnt of a card file system (vfat, exfat, fuse,
	 * sdcardfs), other than the primary external storage.
	 */
	public static List<String> getExtSDCardPaths() {
		List<String> paths = new ArrayList<String>();
		String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/mounts"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split(" ");
				if (parts.length < 3) {
					continue;
				}
				String path = parts[1];
				String fs = parts[2];
				boolean cardFs = fs.equals("vfat") || fs.equals("exfat") || fs.startsWith("fuse") || fs.equals("sdcardfs");
				boolean cardDir = path.startsWith("/storage/") || path.startsWith("/mnt/");
				if (cardFs && cardDir && !path.equals(primary) && !paths.contains(path)
						&& new File(path).canWrite()) {
					paths.add(path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception ignored) {
				}
			}
		}
		return paths;
	}
}
