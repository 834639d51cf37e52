package com.drameto.manhua.ui;

import com.drameto.manhua.apputils.ReadRecordOfflineHelper;

/** The sync after signing in has ended: the list is reloaded and the user told. */
class SyncResultCallback implements ReadRecordOfflineHelper.CompleteCallback {

	private final MineReadHistoryActivity activity;

	SyncResultCallback(MineReadHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object o) {
		MineReadHistoryActivity.reload(activity);
		MineReadHistoryActivity.showSyncComplete(activity);
	}
}
