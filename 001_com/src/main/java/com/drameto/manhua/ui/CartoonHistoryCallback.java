package com.drameto.manhua.ui;

import android.os.Bundle;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.apputils.WebConnectionDetector;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.beanv2.AppBeanUtils;

/** Continue reading a comic: with a connection its chapter is loaded and opened at the read page. */
class CartoonHistoryCallback implements WebConnectionDetector.WebConnectionListener {

	private final MineReadHistoryActivity activity;
	private final String itemId;
	private final ReadHistory history;

	CartoonHistoryCallback(MineReadHistoryActivity activity, String itemId, ReadHistory history) {
		this.activity = activity;
		this.itemId = itemId;
		this.history = history;
	}

	@Override
	public void onNoAvaliableConnection(Bundle b) {
		AlertManager.getInstance().showHint(activity, AlertManager.HintType.HT_FAILED,
				activity.getString(R.string.detail_now_networkwarning));
	}

	@Override
	public void onWifiConnectionAvaliable(Bundle b) {
		AppBeanUtils.loadCartoonAndOpen(activity, itemId, history.getChapterid(), true, history);
	}

	@Override
	public void onMobileConnectionAvaliable(Bundle b) {
		AppBeanUtils.loadCartoonAndOpen(activity, itemId, history.getChapterid(), true, history);
	}
}
