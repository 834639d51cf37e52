package com.drameto.manhua.base.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/** Pull-to-refresh around a list or grid. */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		return view.getChildCount() == 0
				|| (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		int count = view.getChildCount();
		return count == 0 || (view.getLastVisiblePosition() == view.getCount() - 1
				&& view.getChildAt(count - 1).getBottom() <= view.getHeight() - view.getPaddingBottom());
	}
}
