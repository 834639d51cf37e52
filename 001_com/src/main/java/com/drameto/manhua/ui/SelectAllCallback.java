package com.drameto.manhua.ui;

import com.drameto.manhua.apputils.ReadRecordOfflineHelper;

/** "Clear all" confirmed: every record of the list's type is removed from storage. */
class SelectAllCallback implements com.drameto.manhua.utils.ConfirmDialogUtils.OnConfirmListener {

	private final MineReadHistoryActivity activity;

	SelectAllCallback(MineReadHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		ReadRecordOfflineHelper.deleteLocalDBdata(activity, "1".equals(activity.readType), activity.items);
		MineReadHistoryActivity.reload(activity);
	}
}
