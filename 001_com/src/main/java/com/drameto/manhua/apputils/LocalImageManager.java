/*
 * Resolves downloaded comic chapters into page images. It looks up the chapter's download record,
 * and for records with status 8 it either unpacks the archive into a per-chapter read cache and
 * returns sorted file URIs, or lists the archive entries as page wrappers without unpacking.
 * Extracted images are renamed to 100000 plus their page number, so name order matches page order.
 * A background pass deletes the older half of the external cache once it reaches 20 MB.
 */
package com.drameto.manhua.apputils;

import android.app.Activity;
import android.net.Uri;

import com.drameto.manhua.R;
import com.drameto.manhua.base.ApplicationData;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.bean.ReadModel;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.utils.FileSizeUtil;
import com.drameto.manhua.utils.FileUitls;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;

public class LocalImageManager {

	public static final String TAG = "LocalImageManager";
	private static LocalImageManager instance;

	private LocalImageManager() {
	}

	public static LocalImageManager getInstance() {
		if (instance == null) {
			instance = new LocalImageManager();
		}
		return instance;
	}

	/**
	 * Returns file URIs for every image of the chapter, sorted by SortString. A non-empty cache
	 * folder is reused as it is; otherwise the archive is unzipped there and renamed first. An
	 * unzip or rename failure is printed and leaves no paths. A missing record or a status other
	 * than 8 also leaves no paths.
	 */
	public static String[] getImages(final Activity context,
			final String commic_ic, final String chapterid) throws Exception {
		DownLoadWrapper wrapper = DownLoadWrapperTable.getInstance(context)
				.getDownLoadWrapperByCommicChapter(commic_ic, chapterid);
		File[] reNamedimagePaths = null;
		if (wrapper != null && wrapper.getStatus() == 8) {
			// 有文件
			String path = ApplicationData.getReadCacheDir(context) + chapterid
					+ File.separator;
			File imgFiles = new File(path);
			if (!imgFiles.exists()) {
				imgFiles.mkdirs();
			}
			if (imgFiles.listFiles().length > 0) {
				// 方便二次读取
				reNamedimagePaths = imgFiles.listFiles();
			} else {
				// 解压
				try {
					ZIP.UnZipFolder(wrapper.getLocalpath(), path);
					// 重命名
					reNameImages(imgFiles.listFiles());
					// The folder is listed again after renaming, because the earlier listing still
					// holds the old names.
					reNamedimagePaths = imgFiles.listFiles();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		String[] uris = null;
		if (reNamedimagePaths != null && reNamedimagePaths.length > 0) {
			uris = new String[reNamedimagePaths.length];
			for (int i = 0; i < reNamedimagePaths.length; i++) {
				Uri uri = Uri.fromFile(reNamedimagePaths[i]);
				uris[i] = uri.toString();
			}
		}
		// 将本地图片排序
		SortString.Sort sort = new SortString.Sort(uris);
		return sort.getSortedArray();
	}

	/**
	 * Trims the external cache on a new thread, so the caller returns at once. The threshold
	 * 2.097152E07 equals 20 × 1024 × 1024. Once it is reached, files are sorted oldest first and
	 * the first half is deleted, for example 2 of 5.
	 */
	public static void detectLoclReadStorage(final Activity context) {

		if (context != null) {
			try {
				new Thread() {
					public void run() {
						String path = context.getExternalCacheDir() == null ? null
								: context.getExternalCacheDir()
										.getAbsolutePath()
										+ File.separator;
						// 缓存目录达到20MB时，删除较早的一半文件
						if (path != null && FileSizeUtil.getFileOrFilesSize(
								path, 1) >= 2.097152E07) {
							File cacheDir = new File(path);
							if (cacheDir != null) {
								File files[] = cacheDir.listFiles();
								if (files != null && files.length > 0) {
									files = sortedFiles(files);
									for (int i = 0; i < (files.length / 2); i++) {
										files[i].delete();
									}
								}
							}
						}
					};
				}.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Builds one page wrapper per archive entry, pointing at the archive instead of extracting it.
	 * Each page path is the external cache dir plus commic_id_chapterid_(100000 + N), where N is
	 * the number before the first dot of the entry name, so 3.jpg gives ..._100003. A name that
	 * does not parse keeps N at 0. A null context or a failed lookup gives an empty list.
	 */
	public static List<ReadModel.LocalWrapper> getImageWrappers(final Activity context,
			final String commic_id, final String chapterid) {
		List<ReadModel.LocalWrapper> wrappers = new ArrayList<ReadModel.LocalWrapper>();
		DownLoadWrapper wrapper = null;
		String path = null;
		if (context != null) {
			try {
				wrapper = DownLoadWrapperTable.getInstance(context)
						.getDownLoadWrapperByCommicChapter(commic_id, chapterid);
				path = context.getExternalCacheDir().getAbsolutePath() + File.separator;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (path != null && wrapper != null
				&& wrapper.getStatus() == 8) {
			detectLoclReadStorage(context);
			// 有文件
			File imgFiles = new File(path);
			if (!imgFiles.exists()) {
				imgFiles.mkdirs();
			}

			List<ZipEntry> zipEntries = SingleImageExtractionHelper
					.getZipEntries(wrapper.getLocalpath());
			for (int i = 0; i < zipEntries.size(); i++) {
				ReadModel.LocalWrapper localWrapper = new ReadModel.LocalWrapper();
				localWrapper.setZipEntry(zipEntries.get(i));
				localWrapper.setChapterid(chapterid);
				localWrapper.setFile(wrapper.getLocalpath());
				int names = 0;
				try {
					names = Integer.parseInt(zipEntries.get(i).getName()
							.split("\\.")[0]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				localWrapper.setPagepath(path + commic_id + "_" + chapterid
						+ "_" + (100000 + names));
				wrappers.add(localWrapper);
			}

		}
		return wrappers;
	}

	/**
	 * 将文件按修改时间进行排序
	 */
	public static File[] sortedFiles(File files[]) {
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				Arrays.sort(files, new Comparator<File>() {

					@Override
					public int compare(File lhs, File rhs) {
						return Long.compare(lhs.lastModified(), rhs.lastModified());
					}
				});
			}
		}
		return files;
	}

	public static boolean isHasLocalFiles(final Activity context,
			final String commic_id, final String chapterid) {
		boolean result = false;
		DownLoadWrapper wrapper = DownLoadWrapperTable.getInstance(context)
				.getDownLoadWrapperByCommicChapter(commic_id, chapterid);
		// The result is true only for status 8 with an existing archive. A status-8 record whose
		// file is gone is deleted, and a failure hint is shown.
		if (wrapper != null && wrapper.getStatus() == 8
				&& wrapper.getLocalpath() != null
				&& new File(wrapper.getLocalpath()).exists()) {
			result = true;
		} else if (wrapper != null
				&& wrapper.getStatus() == 8
				&& !new File(wrapper.getLocalpath()).exists()){
			DownLoadWrapperTable.getInstance(context).deleteByCommicChapterId(commic_id, chapterid);
			AlertManager.getInstance().showHint(context, AlertManager.HintType.HT_FAILED,
					context.getString(R.string.detail_file_error));
		}
		return result;
	}

	/**
	 * Renames each N.ext to 100000 + N, so 7.jpg becomes 100007. The names then share one width
	 * and sort like numbers. A name that is not a number throws.
	 */
	private static void reNameImages(File[] imagePaths) {
		for (int i = 0; i < imagePaths.length; i++) {
			String name = imagePaths[i].toString();
			int start = name.lastIndexOf("/") + 1;
			int end = name.lastIndexOf(".");
			String nName = name.substring(start, end);
			int numberName = Integer.parseInt(nName);
			FileUitls.renameFile(name.substring(0, start),
					name.substring(start, name.length()), (100000 + numberName)
							+ "");
		}
	}

}
