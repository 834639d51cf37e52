package com.drameto.manhua.apputils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Reads the page entries of a downloaded chapter zip without unpacking it. */
public class SingleImageExtractionHelper {

	/** The zip's file entries in page order (by the number of their names); empty when unreadable. */
	public static List<ZipEntry> getZipEntries(String zipPath) {
		List<ZipEntry> entries = new ArrayList<ZipEntry>();
		try (ZipFile zip = new ZipFile(zipPath)) {
			Enumeration<? extends ZipEntry> all = zip.entries();
			while (all.hasMoreElements()) {
				ZipEntry entry = all.nextElement();
				if (!entry.isDirectory())
					entries.add(entry);
			}
		} catch (IOException e) {
			return entries;
		}
		Collections.sort(entries, new Comparator<ZipEntry>() {
			@Override
			public int compare(ZipEntry a, ZipEntry b) {
				return Long.compare(number(a.getName()), number(b.getName()));
			}
		});
		return entries;
	}

	private static long number(String name) {
		String digits = name.substring(name.lastIndexOf('/') + 1).replaceAll("\\D", "");
		try {
			return digits.isEmpty() ? Long.MAX_VALUE : Long.parseLong(digits);
		} catch (NumberFormatException e) {
			return Long.MAX_VALUE;
		}
	}
}
