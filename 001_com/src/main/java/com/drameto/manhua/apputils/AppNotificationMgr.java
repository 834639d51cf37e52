/*
 * Posts status-bar notifications for comic downloads, novel downloads and full storage, each
 * opening a matching screen when tapped. The three public notify methods pick an id and a target
 * activity and pass them to the private notify, which builds and posts the notification. cancel
 * removes the download notifications selected by a bit mask.
 */
package com.drameto.manhua.apputils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.drameto.manhua.R;
import com.drameto.manhua.ui.MineCartoonDownActivity;
import com.drameto.manhua.ui.MineNovelDownActivity;
import com.drameto.manhua.ui.SettingHomeActivity;

@SuppressWarnings("unchecked")
public final class AppNotificationMgr {
	
	//不要改变 顺序
	public static final int NOTIFICATION_FLAG_CARTOONB_DOWNLOAD = 1;
	public static final int NOTIFICATION_FLAG_NOVEL_DOWNLOAD = 2;
	public static final int NOTIFICATION_FLAG_FLAG_STORAGE_NO_MORE_SPACE = 1<<2;
	
	
	public static int notifyCartoonDownLoad(final Context context, String notifytxt){
		// A null text falls back to the mobile-connected string.
		String str_notify = notifytxt == null ? context.getString(R.string.notifycation_mobile_connected) : notifytxt;
		return notify(context, NOTIFICATION_FLAG_CARTOONB_DOWNLOAD, (Class<? extends Activity>) MineCartoonDownActivity.class, str_notify);
	}
	
	public static int notifyNovelDownLoad(final Context context, String notifytxt){
		String str_notify = notifytxt == null ? context.getString(R.string.notifycation_mobile_connected) : notifytxt;
		return notify(context, NOTIFICATION_FLAG_NOVEL_DOWNLOAD, (Class<? extends Activity>) MineNovelDownActivity.class, str_notify);
	}
	
	public static int notifyStorageFull(final Context context){
		Class<? extends Activity> clazz = SettingHomeActivity.class;
		String str_notify = context.getString(R.string.notifycation_storage_full);
		return notify(context, NOTIFICATION_FLAG_FLAG_STORAGE_NO_MORE_SPACE, clazz, str_notify);
	}
	
	/**
	 * Always returns 1. The flag doubles as the notification id, and the pending intent uses
	 * request code 0 with CLEAR_TOP, which clears activities above the target if it is already in
	 * the task.
	 */
	private static int notify(final Context context, int flag ,Class<? extends Activity> clazz , String notifytxt){
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent1 = new Intent(context, clazz);
		intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent appIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
		Notification mNotification = new Notification();
		mNotification.icon = R.drawable.ic_launcher;
		mNotification.tickerText = notifytxt;
		mNotification.defaults |= Notification.DEFAULT_VIBRATE;
		// Vibration pattern: wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
		mNotification.vibrate = new long[] { 0, 100, 200, 300 };
		mNotification.when = System.currentTimeMillis();
		mNotification.contentIntent = appIntent;
		mNotification.extras.putString(Notification.EXTRA_TITLE, context.getString(R.string.app_name));
		mNotification.extras.putString(Notification.EXTRA_TEXT, notifytxt);
		mNotification.number = 1;
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后自动取消
		mNotificationManager.notify(flag, mNotification);
		return 1;
	}
	
	public static void cancel(Context context  , int flags){
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); // 取消通知
		// Only the two download bits are tested; flags 3 cancels both notifications, while flags 4
		// cancels nothing.
		if(NOTIFICATION_FLAG_CARTOONB_DOWNLOAD == (flags & NOTIFICATION_FLAG_CARTOONB_DOWNLOAD))
			notificationManager.cancel(NOTIFICATION_FLAG_CARTOONB_DOWNLOAD);
		if(NOTIFICATION_FLAG_NOVEL_DOWNLOAD == (flags & NOTIFICATION_FLAG_NOVEL_DOWNLOAD))
			notificationManager.cancel(NOTIFICATION_FLAG_NOVEL_DOWNLOAD);
	}
}
