package com.drameto.manhua.ui;

import com.drameto.manhua.apputils.SubScribeManager;
import com.drameto.manhua.bean.ReadHistory4Novel;
import com.drameto.manhua.db.dao.NovelSubscribeDao;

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
		NovelSubscribeDao.getInstance(activity).add(itemId);
		new SubScribeManager(activity).showSubscribeSuccessHint();
	}

	@Override
	public void onFailed() {
		new SubScribeManager(activity).showSubscribeFailedHint();
	}
}
