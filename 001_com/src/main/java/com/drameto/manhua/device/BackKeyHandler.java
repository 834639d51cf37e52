package com.drameto.manhua.device;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.drameto.manhua.apputils.AppExitProcessor;

/** Back key of the home scenes: the first press hints, a second press within 2 s exits. */
public class BackKeyHandler {
	private AppExitProcessor processor;

	public BackKeyHandler(Context context) {
		processor = new AppExitProcessor((Activity) context);
	}

	public boolean handle(int keyCode, KeyEvent event) {
		return processor.onKeyUp(keyCode, event);
	}

	public boolean handleKeyUp(int keyCode, KeyEvent event) {
		return handle(keyCode, event);
	}
}
