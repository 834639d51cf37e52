package com.drameto.manhua.ui;

import com.drameto.manhua.apputils.ReadRecordOfflineHelper;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.ReadHistoryAbstract;

/**
 * The user is signed in: the history entry's record is sent to the cloud, then the list is
 * reloaded (its cloud mark turns on).
 */
class DownloadCallback implements UserHelper.OnUserOnLineListener {

	private final MineReadHistoryActivity activity;
	private final ReadHistoryAbstract item;

	DownloadCallback(MineReadHistoryActivity activity, ReadHistoryAbstract item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onUserOnline(UserModel user) {
		if (item == null) {
			return;
		}
		ReadRecordOfflineHelper.CompleteCallback done = new ReadRecordOfflineHelper.CompleteCallback() {
			@Override
			public void onComplete(Object o) {
				MineReadHistoryActivity.reload(activity);
				MineReadHistoryActivity.showSyncComplete(activity);
			}
		};
		if ("1".equals(item.getType())) {
			ReadRecordOfflineHelper.submitOneNovelWrok(activity, user, item.getId(), done);
		} else {
			ReadRecordOfflineHelper.submitOneCarttonWrok(activity, user, item.getId(), done);
		}
	}
}
