package com.drameto.manhua.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.manhua.R;

/**
 * A list of choices about one item; the chosen one is sent to the handler as a message whose
 * data is the Bundle given to showDialog (e.g. "obj_id").
 */
public class CommonDialog extends BaseDialog {

	public enum DIALOG_TYPE {
		/** a read-history entry: continue reading, details, subscribe, clear all */
		DIALOG_BROWSE_HISTORY
	}

	public static final int MSG_WHAT_DETAIL = 2439;
	public static final int MSG_WHAT_CONTINUE = 2440;
	public static final int MSG_WHAT_SUBSCRIBE = 2441;
	public static final int MSG_WHAT_CLEAR_ALL = 2448;

	private final Handler handler;
	private final DIALOG_TYPE type;
	private Bundle data;

	public CommonDialog(Context context, Handler handler, DIALOG_TYPE type) {
		super(context);
		this.handler = handler;
		this.type = type;
	}

	public void showDialog(Bundle data) {
		this.data = data;
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		if (type == DIALOG_TYPE.DIALOG_BROWSE_HISTORY) {
			addChoice(layout, R.string.history_opt_continue, MSG_WHAT_CONTINUE);
			addChoice(layout, R.string.history_opt_detail, MSG_WHAT_DETAIL);
			addChoice(layout, R.string.history_opt_subscribe, MSG_WHAT_SUBSCRIBE);
			addChoice(layout, R.string.history_opt_clear_all, MSG_WHAT_CLEAR_ALL);
		}
		setContentView(layout);
		show();
	}

	private void addChoice(LinearLayout layout, int text, final int what) {
		TextView choice = new TextView(getContext());
		choice.setText(text);
		int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
		choice.setPadding(pad, pad, pad, pad);
		choice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				Message msg = Message.obtain();
				msg.what = what;
				msg.setData(data == null ? new Bundle() : new Bundle(data));
				handler.sendMessage(msg);
			}
		});
		layout.addView(choice);
	}
}
