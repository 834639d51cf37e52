package com.drameto.manhua.ui;

import android.widget.ListView;

import com.drameto.manhua.base.pull.PullToRefreshBase;

/** Pull-to-refresh of the read-history list: reloads it from storage. */
class RefreshCallback implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final MineReadHistoryActivity activity;

	RefreshCallback(MineReadHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		MineReadHistoryActivity.reload(activity);
	}
}
