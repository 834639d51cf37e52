/*
 * Announces download changes in two ways: content-change notifications on three fixed content URIs
 * (update, status altered, item deleted), each carrying the download id and type as query
 * parameters, and a completion broadcast Intent whose boolean extra tells a finished download from
 * a failed one.
 */
package com.drameto.manhua.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Helper class for notify download changes
 * 
 */
public class NotifyChangedHelper {

	public static final String KEY_TYPE = "type";

	public static final String KEY_ID = "id";

	public static final String CONTENT_URI_UPDATE_STR = "content://download.example:2222/dl_update";

	public static final String CONTENT_URI_STATUS_ALTERED_STR = "content://download.example:2222/dl_status_alterd";

	public static final String CONTENT_URI_ITEM_DELETED_STR = "content://download.example:2222/dl_item_deleted";

	/**
	 * These parsed Uri constants are not used inside this class; the notify methods parse the
	 * string plus parameters afresh each time.
	 */
	public static final Uri CONTENT_URI_UPDATE = Uri
			.parse(CONTENT_URI_UPDATE_STR);

	public static final Uri CONTENT_URI_STATUS_ALTERED = Uri
			.parse(CONTENT_URI_STATUS_ALTERED_STR);

	public static final Uri CONTENT_URI_ITEM_DELETED = Uri
			.parse(CONTENT_URI_ITEM_DELETED_STR);

	public static void notifyDownChanged(Context context, long id, int type) {
		context.getContentResolver().notifyChange(
				Uri.parse(CONTENT_URI_UPDATE_STR + getPathParams(id, type)),
				null);
	}

	public static void notifyDownStatusAltered(Context context, long id,
			int type) {
		context.getContentResolver().notifyChange(
				Uri.parse(CONTENT_URI_STATUS_ALTERED_STR
						+ getPathParams(id, type)), null);
	}

	public static void notifyDownDeleted(Context context, long id, int type) {
		context.getContentResolver().notifyChange(
				Uri.parse(CONTENT_URI_ITEM_DELETED_STR
						+ getPathParams(id, type)), null);
	}

	private static String getPathParams(long id, int type) {
		// For id 5 and type 2 this gives "?id=5&type=2", so an update notification goes to the
		// update URI followed by that text.
		String param = "?" + KEY_ID + "=" + id + "&" + KEY_TYPE + "=" + type;
		return param;
	}

	public static void notifyDownFailed(Context context, int downloadid) {
		// Failure and success share one action and the same extra names, differing only in the
		// boolean extra_download_success.
		Intent intent = new Intent();
		intent.setAction("example.dl.donwload.complete");
		intent.putExtra("extra_download_id", downloadid);
		intent.putExtra("extra_download_success", false);
		context.sendBroadcast(intent);
	}

	public static void notifyDownSuccess(Context context, int downloadid) {
		Intent intent = new Intent();
		intent.setAction("example.dl.donwload.complete");
		intent.putExtra("extra_download_id", downloadid);
		intent.putExtra("extra_download_success", true);
		context.sendBroadcast(intent);
	}

}
