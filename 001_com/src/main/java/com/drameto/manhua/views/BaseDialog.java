package com.drameto.manhua.views;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

/** The app's dialog: a key-down listener may take the keys (e.g. back) before the dialog does. */
public class BaseDialog extends Dialog {

	public interface onKeyDownListner {
		boolean onKeyDown(int keyCode, KeyEvent event);
	}

	private onKeyDownListner keyDownListener;

	public BaseDialog(Context context) {
		super(context);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setOnKeyDownListener(onKeyDownListner listener) {
		keyDownListener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyDownListener != null && keyDownListener.onKeyDown(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}
}
