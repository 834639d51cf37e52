package com.drameto.manhua.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.views.BaseDialog;

/** A question with confirm and cancel buttons. */
public class CommonAppDialog extends BaseDialog {

	private String message;
	private View.OnClickListener confirmListener, cancelListener;

	private CommonAppDialog(Context context) {
		super(context);
	}

	public static CommonAppDialog getInstance(Context context) {
		return new CommonAppDialog(context);
	}

	public void setOnCinfirmListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	public void setOnCancelListener(View.OnClickListener listener) {
		cancelListener = listener;
	}

	public CommonAppDialog setMessage(String message) {
		this.message = message;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_common_app);
		((TextView) findViewById(R.id.txt_message)).setText(message);
		findViewById(R.id.txt_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null)
					confirmListener.onClick(v);
				else
					dismiss();
			}
		});
		findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null)
					cancelListener.onClick(v);
				else
					dismiss();
			}
		});
	}
}
