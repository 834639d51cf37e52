package com.drameto.manhua.ui.newcomment.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drameto.manhua.R;

/**
 * The popup over a tapped comment: like, copy, reply and report (R.id.tv_item_comment_like, _copy,
 * _reply, _inform), each labelled with the given texts in that order; the clicks go to the listener.
 */
public class CommentItemPopupWindow extends PopupWindow {

	private static final int[] IDS = {R.id.tv_item_comment_like, R.id.tv_item_comment_copy,
			R.id.tv_item_comment_reply, R.id.tv_item_comment_inform};

	public CommentItemPopupWindow(Activity context, View.OnClickListener listener, String... labels) {
		super(View.inflate(context, R.layout.popup_comment_item, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setOutsideTouchable(true);
		for (int i = 0; i < IDS.length; i++) {
			TextView item = (TextView) getContentView().findViewById(IDS[i]);
			if (i < labels.length) {
				item.setText(labels[i]);
			}
			item.setOnClickListener(listener);
		}
		getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
	}

	public int getPopupHeight() {
		return getContentView().getMeasuredHeight();
	}
}
