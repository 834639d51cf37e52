package com.drameto.manhua.ui;

import com.drameto.manhua.apputils.ReadRecordOfflineHelper;
import com.drameto.manhua.apputils.UpdatePrefreUtils;

/** The comic records kept offline have been synced: the flag is cleared and the list reloaded. */
class OfflineSyncCartoonCallback implements ReadRecordOfflineHelper.CompleteCallback {

	private final MineReadHistoryActivity activity;

	OfflineSyncCartoonCallback(MineReadHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object o) {
		UpdatePrefreUtils.getInstance(activity).setBooleanValue(UpdatePrefreUtils.BOOL_UP2READHISTORY_OFFLINE_VERSION4CARTOON, false);
		MineReadHistoryActivity.reload(activity);
	}
}
