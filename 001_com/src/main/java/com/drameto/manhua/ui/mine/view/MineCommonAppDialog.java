package com.drameto.manhua.ui.mine.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.drameto.manhua.R;

/**
 * A message with a confirm and a cancel button; each button calls its listener (the listener
 * dismisses the dialog).
 */
public class MineCommonAppDialog extends Dialog {

	private final TextView messageView;
	private final TextView confirmView;
	private final TextView cancelView;

	public MineCommonAppDialog(Activity activity) {
		super(activity);
		setContentView(R.layout.dialog_mine_common_app);
		messageView = findViewById(R.id.tv_message);
		confirmView = findViewById(R.id.tv_confirm);
		cancelView = findViewById(R.id.tv_cancel);
	}

	public MineCommonAppDialog setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	public MineCommonAppDialog setOnCinfirmListener(View.OnClickListener listener) {
		confirmView.setOnClickListener(listener);
		return this;
	}

	public MineCommonAppDialog setOnFinshPageListener(View.OnClickListener listener) {
		cancelView.setOnClickListener(listener);
		return this;
	}
}
