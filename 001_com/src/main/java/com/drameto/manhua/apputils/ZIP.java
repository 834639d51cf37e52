package com.drameto.manhua.apputils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacking of downloaded chapter zips. */
public class ZIP {

	/** Unpacks every entry of the zip file into the folder (entries leaving the folder are skipped). */
	public static void UnZipFolder(String zipFileString, String outPathString) throws IOException {
		File outDir = new File(outPathString);
		String outRoot = outDir.getCanonicalPath() + File.separator;
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString))) {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = in.getNextEntry()) != null) {
				File target = new File(outDir, entry.getName());
				if (!target.getCanonicalPath().startsWith(outRoot))
					continue;
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(target)) {
					int n;
					while ((n = in.read(buffer)) > 0)
						out.write(buffer, 0, n);
				}
			}
		}
	}
}
