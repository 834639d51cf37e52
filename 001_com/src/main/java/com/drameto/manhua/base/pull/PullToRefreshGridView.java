package com.drameto.manhua.base.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.drameto.manhua.R;

/** Pull-to-refresh GridView; the GridView itself has the id pull_refresh_inner. */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView view = new GridView(context, attrs);
		view.setId(R.id.pull_refresh_inner);
		return view;
	}
}
