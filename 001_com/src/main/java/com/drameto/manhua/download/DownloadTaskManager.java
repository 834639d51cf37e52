package com.drameto.manhua.download;

import android.content.Context;

/**
 * The download tasks under the name the network receiver uses; the tasks are DownLoadTaskManager's.
 */
public class DownloadTaskManager {

	private final Context mContext;

	private DownloadTaskManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static DownloadTaskManager getInstance(Context context) {
		return new DownloadTaskManager(context);
	}

	public void pause(long id) {
		DownLoadTaskManager.getInstance().pause(mContext, (int) id);
	}

	public void resume(long id) {
		DownLoadTaskManager.getInstance().resume(mContext, (int) id);
	}
}
