package com.drameto.manhua.utils;

import android.app.Activity;
import android.view.View;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.SubScribeManager;
import com.drameto.manhua.ui.CommonAppDialog;

/**
 * The questions the read-history screen asks before it subscribes, clears or deletes; the answer
 * "confirm" goes on to the listener.
 */
public class ConfirmDialogUtils {

	public interface OnConfirmListener {
		void onConfirm();
	}

	private static void confirm(Activity activity, String message, final OnConfirmListener listener) {
		final CommonAppDialog dialog = CommonAppDialog.getInstance(activity);
		dialog.setMessage(message);
		dialog.setOnCinfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onConfirm();
			}
		});
		dialog.show();
	}

	/** on confirm the work is subscribed; the listener hears the result */
	public static void confirmSubscribe(final Activity activity, final boolean novel, final String id,
			final SubScribeManager.OnOprationComplete listener) {
		confirm(activity, activity.getString(R.string.history_confirm_subscribe), new OnConfirmListener() {
			@Override
			public void onConfirm() {
				new SubScribeManager(activity).add(listener, novel ? SubScribeManager.NOVEL : SubScribeManager.CARTOON, id);
			}
		});
	}

	public static void confirmClearAll(Activity activity, boolean novel, OnConfirmListener listener) {
		confirm(activity, activity.getString(R.string.history_confirm_clear_all), listener);
	}

	public static void confirmDelete(Activity activity, boolean novel, OnConfirmListener listener, String... ids) {
		confirm(activity, String.format(activity.getString(R.string.history_confirm_delete), String.valueOf(ids.length)), listener);
	}
}
