package com.drameto.manhua.helper;

import android.content.Context;

import com.drameto.manhua.apputils.DownLoadItemManager;
import com.drameto.manhua.bean.DownLoadWrapper;

/**
 * What the download receivers ask for after a download ends or the network changes, handed on to
 * DownLoadItemManager: start the next chapter of a work, or retry a failed one.
 */
public class DownloadController {

	private final Context mContext;

	private DownloadController(Context context) {
		mContext = context.getApplicationContext();
	}

	public static DownloadController getInstance(Context context) {
		return new DownloadController(context);
	}

	/** starts the next waiting chapter, of that comic first (any comic when the id is null) */
	public void resumeComicDownloads(Context context, String commicId) {
		DownLoadItemManager.getInstatnce(mContext).startDownLoad(context, commicId);
	}

	public void resumeNovelDownloads(Context context, String novelId) {
		DownLoadItemManager.getInstatnce(mContext).novelStartDownLoad(context, novelId);
	}

	public void retryComicDownload(Context context, DownLoadWrapper wrapper) {
		DownLoadItemManager.getInstatnce(mContext).onDownLoadFailedOpration(context, wrapper);
	}

	public void retryNovelDownload(Context context, DownLoadWrapper wrapper) {
		DownLoadItemManager.getInstatnce(mContext).novelOnDownLoadFailedOpration(context, wrapper);
	}
}
