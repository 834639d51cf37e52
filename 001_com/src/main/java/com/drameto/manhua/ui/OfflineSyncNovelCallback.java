package com.drameto.manhua.ui;

import com.drameto.manhua.apputils.ReadRecordOfflineHelper;
import com.drameto.manhua.apputils.UpdatePrefreUtils;

/** The novel records kept offline have been synced: the flag is cleared and the list reloaded. */
class OfflineSyncNovelCallback implements ReadRecordOfflineHelper.CompleteCallback {

	private final MineReadHistoryActivity activity;

	OfflineSyncNovelCallback(MineReadHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object o) {
		UpdatePrefreUtils.getInstance(activity).setBooleanValue(UpdatePrefreUtils.BOOL_UP2READHISTORY_OFFLINE_VERSION4NOVEL, false);
		MineReadHistoryActivity.reload(activity);
	}
}
