package com.drameto.manhua.ui;

import com.drameto.manhua.apputils.SubScribeManager;
import com.drameto.manhua.bean.ReadHistory4Novel;
import com.drameto.manhua.dbabst.db.SubscribeTable;

/** Result of subscribing a novel from its history entry. */
class NovelSubscribeCallback implements SubScribeManager.OnOprationComplete {

	private final MineReadHistoryActivity activity;
	private final ReadHistory4Novel history;
	private final String itemId;

	NovelSubscribeCallback(MineReadHistoryActivity activity, ReadHistory4Novel history, String itemId) {
		this.activity = activity;
		this.history = history;
		this.itemId = itemId;
	}

	@Override
	public void onSuccess() {
		SubscribeTable.getInstance(activity).addRecord(Integer.parseInt(itemId), 1);
		new SubScribeManager(activity).showSubscribeSuccessHint();
	}

	@Override
	public void onFailed() {
		new SubScribeManager(activity).showSubscribeFailedHint();
	}
}
