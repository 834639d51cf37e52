package com.drameto.manhua.helper;

import android.content.Context;

import com.drameto.manhua.apputils.AppNotificationMgr;

/**
 * Download notifications under the names the network receiver uses; posted by AppNotificationMgr.
 */
public class NotifyUtils {

	public static void notifyComic(Context context, String text) {
		AppNotificationMgr.notifyCartoonDownLoad(context, text);
	}

	public static void notifyNovel(Context context, String text) {
		AppNotificationMgr.notifyNovelDownLoad(context, text);
	}

	/** cancels the notifications of the flags (AppNotificationMgr.NOTIFICATION_FLAG_*) */
	public static void cancelNotification(Context context, int flags) {
		AppNotificationMgr.cancel(context, flags);
	}
}
