package com.drameto.manhua.ui;

import com.drameto.manhua.apputils.UserHelper;

/** The user is not signed in and the login screen opens; its result (4097) starts the sync. */
class DownloadFailCallback implements UserHelper.OnUserOfflineGoLoginActivity {

	private final MineReadHistoryActivity activity;

	DownloadFailCallback(MineReadHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGoingLoginActivity() {
	}
}
