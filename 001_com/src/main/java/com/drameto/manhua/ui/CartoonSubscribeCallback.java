package com.drameto.manhua.ui;

import com.drameto.manhua.apputils.SubScribeManager;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.dbabst.db.SubscribeTable;

/** Result of subscribing a comic from its history entry. */
class CartoonSubscribeCallback implements SubScribeManager.OnOprationComplete {

	private final MineReadHistoryActivity activity;
	private final ReadHistory history;
	private final String itemId;

	CartoonSubscribeCallback(MineReadHistoryActivity activity, ReadHistory history, String itemId) {
		this.activity = activity;
		this.history = history;
		this.itemId = itemId;
	}

	@Override
	public void onSuccess() {
		SubscribeTable.getInstance(activity).addRecord(Integer.parseInt(itemId), 0);
		new SubScribeManager(activity).showSubscribeSuccessHint();
	}

	@Override
	public void onFailed() {
		new SubScribeManager(activity).showSubscribeFailedHint();
	}
}
