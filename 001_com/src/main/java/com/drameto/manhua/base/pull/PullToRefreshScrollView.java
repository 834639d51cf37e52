package com.drameto.manhua.base.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drameto.manhua.R;

/** Pull-to-refresh around a ScrollListenScrollView. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollListenScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollListenScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollListenScrollView view = new ScrollListenScrollView(context, attrs);
		view.setId(R.id.pull_refresh_inner);
		return view;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollListenScrollView view = getRefreshableView();
		View child = view.getChildAt(0);
		return child == null || view.getScrollY() >= child.getHeight() - view.getHeight();
	}
}
