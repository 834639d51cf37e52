package com.drameto.manhua.base.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.drameto.manhua.R;

/** Pull-to-refresh ListView; the ListView itself has the id pull_refresh_inner. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView view = new ListView(context, attrs);
		view.setId(R.id.pull_refresh_inner);
		return view;
	}
}
