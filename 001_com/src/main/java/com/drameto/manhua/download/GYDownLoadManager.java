package com.drameto.manhua.download;

import android.content.Context;
import android.content.Intent;

import com.drameto.manhua.service.DownLoadService;

/**
 * Starts, pauses, resumes and stops downloads by row id through the download service (its
 * instructions: 0 start, 1 resume, 3 pause).
 */
public class GYDownLoadManager {

	private static GYDownLoadManager sInstance;

	private final Context mContext;

	private GYDownLoadManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized GYDownLoadManager get(Context context) {
		if (sInstance == null) {
			sInstance = new GYDownLoadManager(context);
		}
		return sInstance;
	}

	private void send(long id, int instruction) {
		Intent intent = new Intent(mContext, DownLoadService.class);
		intent.putExtra("intent_extra_downloadid", (int) id);
		intent.putExtra("intent_extra_instruction", instruction);
		mContext.startService(intent);
	}

	public void startDownLoad(long id) {
		send(id, 0);
	}

	public void resumeDownLoad(long id) {
		send(id, 1);
	}

	public void pauseDownLoad(long id) {
		send(id, 3);
	}

	/** stops the download; the caller removes the row and the file */
	public void cancelDownLoad(long id) {
		send(id, 3);
	}
}
