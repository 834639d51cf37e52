/*
 * Appends download log lines to text files in the app cache directory and reads them back,
 * optionally keeping only the lines that contain a keyword. Writing and creating a file both make
 * the parent directories first, and I/O errors are swallowed instead of thrown.
 */
package com.drameto.manhua.apputils;

import com.drameto.manhua.base.ApplicationData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class LogsReaderWriter {

	/**
	 * Each entry is followed by two spaces and a newline, so every call adds one line.
	 */
	public static void wirteDownLog2Cache(String str) {
		writeIntoFile(str + "  " + "\n", ApplicationData.getCacheDir()
				+ File.separator + "downlog.txt", true);
	}

	public static void wirteDownLog2DownLoads(String str) {
		writeIntoFile(str + "  " + "\n", ApplicationData.getCacheDir()
				+ File.separator + "downsuccesslog.txt", true);
	}

	/**
	 * Returns null when the file does not exist. Otherwise it returns every line, or only the
	 * lines containing KeyWords when KeyWords is non-null, each ending in a newline. A read error
	 * returns what was read so far.
	 */
	public static String readFromFile(String filePath, String KeyWords) {
		File file = new File(filePath);
		StringBuffer stringBuffer = null;
		if (file.exists()) {
			stringBuffer = new StringBuffer();
			FileReader fileReader = null;
			BufferedReader bufferedReader = null;
			try {
				fileReader = new FileReader(file);
				bufferedReader = new BufferedReader(fileReader);
				String temp = null;
				while ((temp = bufferedReader.readLine()) != null) {
					if (KeyWords == null) {
						stringBuffer.append(temp + "\n");
					} else if (temp.contains(KeyWords)) {
						stringBuffer.append(temp + "\n");
					}
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				try {
					if (fileReader != null) {
						fileReader.close();
					}
				} catch (IOException e) {
				}
				try {
					if (bufferedReader != null) {
						bufferedReader.close();
					}
				} catch (IOException e) {
				}
			}
		}
		return stringBuffer == null ? null : stringBuffer.toString();
	}

	/**
	 * The directory is cut at the last "/", so filePath must contain one. The result is false if
	 * creating or writing the file fails.
	 */
	public static boolean writeIntoFile(String log, String filePath,
			boolean isAppend) {
		boolean isSuccess = true;
		filePath.replaceAll("\\\\", "/");
		int index = filePath.lastIndexOf("/");
		String dir = filePath.substring(0, index);
		File fileDir = new File(dir);
		fileDir.mkdirs();
		File file = null;
		try {
			file = new File(filePath);
			file.createNewFile();
		} catch (IOException e) {
			isSuccess = false;
		}
		FileWriter fileWriter = null;
		try {
			fileWriter = new FileWriter(file, isAppend);
			fileWriter.write(log);
			fileWriter.flush();
		} catch (IOException e) {
			isSuccess = false;
		} finally {
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
			} catch (IOException e) {
			}
		}
		return isSuccess;
	}

	/**
	 * Backslashes become "/" before the split. The result is true only when the file did not exist
	 * and was created.
	 */
	public static boolean createNewFile(String filePath) {
		String filePathTurn = filePath.replaceAll("\\\\", "/");
		int index = filePathTurn.lastIndexOf("/");
		String dir = filePathTurn.substring(0, index);
		File fileDir = new File(dir);
		fileDir.mkdirs();

		File file = new File(filePathTurn);
		boolean isSuccess = false;
		try {
			isSuccess = file.createNewFile();
		} catch (IOException e) {
		}
		return isSuccess;
	}

}
