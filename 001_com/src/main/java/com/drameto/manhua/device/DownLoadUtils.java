package com.drameto.manhua.device;

import android.content.Context;
import android.os.Handler;

import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.download.GYDownLoadManagerPro;
import com.drameto.manhua.download.NotifyChangedHelper;

/**
 * Refresh of the download screens after pause all / start all.
 */
public class DownLoadUtils {

	/**
	 * announces the running downloads' status shortly after (with their id and type, as the
	 * observing screens read them), so those screens update their rows
	 */
	public static void update(final Context context, Handler handler) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				for (DownLoadWrapper w : GYDownLoadManagerPro.get(context).getContentChangedWrapper()) {
					NotifyChangedHelper.notifyDownStatusAltered(context, w.get_id(), w.getType());
				}
			}
		}, 300);
	}
}
