/*
 * Finishes the activity only on a second back press within two seconds of the first; any earlier
 * press shows a hint toast.
 */
package com.drameto.manhua.apputils;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.drameto.manhua.R;

/**
 * 退出程序 
 *
 */
public class AppExitProcessor {
	private long exitTime = 0;
	private Activity activity;
	public AppExitProcessor(Activity mainActivity) {
		activity = mainActivity;
	}
	
	/* 点击两次退出程序 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			exit();
			ret = true;
		}
		return ret;
	}

	public void exit() {
		// exitTime starts at 0, so the first press always exceeds 2000 ms; presses at t and t+1500
		// finish, while t and t+2500 show the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) // System.currentTimeMillis()无记时开始，统计从1970.1.1到现在经历的毫秒数
		{
			Toast.makeText(activity, activity.getString(R.string.index_hint), Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			activity.finish();
		}
	}
}
