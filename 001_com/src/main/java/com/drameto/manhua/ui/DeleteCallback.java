package com.drameto.manhua.ui;

import com.drameto.manhua.apputils.ReadRecordOfflineHelper;
import com.drameto.manhua.beanv2.ReadHistoryAbstract;

import java.util.List;

/** Deleting the selected entries confirmed: they leave storage and the list, and edit mode ends. */
class DeleteCallback implements com.drameto.manhua.utils.ConfirmDialogUtils.OnConfirmListener {

	private final MineReadHistoryActivity activity;
	private final List<ReadHistoryAbstract> selected;

	DeleteCallback(MineReadHistoryActivity activity, List<ReadHistoryAbstract> selected) {
		this.activity = activity;
		this.selected = selected;
	}

	@Override
	public void onConfirm() {
		ReadRecordOfflineHelper.deleteLocalDBdata(activity, !"0".equals(activity.readType), selected);
		for (ReadHistoryAbstract item : selected) {
			MineReadHistoryActivity.removeItem(activity, item.getId());
		}
		activity.exitEditMode();
	}
}
