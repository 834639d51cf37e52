package com.drameto.manhua.ui;

import android.os.Message;

import com.drameto.manhua.adapter.DownLoadManageWraperAdapter;
import com.drameto.manhua.apputils.DownLoadItemManager;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.DownLoadManageWrapper;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * My novel downloads: one row per novel of the download table; a row opens the novel's chapters,
 * where a downloaded one reads from its file.
 */
public class MineNovelDownActivity extends DownLoadManageAbstractActivity {

	private Map<String, List<DownLoadWrapper>> novels() {
		List<DownLoadWrapper> rows = DownLoadWrapperTable.getInstance(this).find(DownLoadWrapperTable.FIELD_TYPE + " = ?",
				DownLoadWrapperTable.FIELD_ID + " ASC", null, String.valueOf(DownLoadWrapperTable.TYPE_NOVEL));
		Map<String, List<DownLoadWrapper>> byNovel = new LinkedHashMap<String, List<DownLoadWrapper>>();
		for (DownLoadWrapper row : rows) {
			if (!byNovel.containsKey(row.getNovel_id())) {
				byNovel.put(row.getNovel_id(), new ArrayList<DownLoadWrapper>());
			}
			byNovel.get(row.getNovel_id()).add(row);
		}
		return byNovel;
	}

	@Override
	public List<DownLoadManageWrapper> queryDownloads() {
		List<DownLoadManageWrapper> result = new ArrayList<DownLoadManageWrapper>();
		for (Map.Entry<String, List<DownLoadWrapper>> e : novels().entrySet()) {
			DownLoadWrapper first = e.getValue().get(0);
			result.add(MineCartoonDownActivity.toManageWrapper(e.getKey(), first.getTitle(), null, first.getCreate_time(), e.getValue()));
		}
		sortDownloads(result);
		return result;
	}

	@Override
	public void pauseAll() {
		DownLoadItemManager.getInstatnce(this).novelUserPauseAll(this, null);
	}

	@Override
	public void startAll() {
		DownLoadItemManager.getInstatnce(this).novelUserResumeAll(this, null);
	}

	@Override
	protected void deleteDownloads(List<DownLoadManageWrapper> temp) {
		Map<String, List<DownLoadWrapper>> byNovel = novels();
		for (DownLoadManageWrapper work : temp) {
			List<DownLoadWrapper> chapters = byNovel.get(work.getId());
			if (chapters != null) {
				for (DownLoadWrapper chapter : chapters) {
					DownLoadItemManager.getInstatnce(this).novelRemoveDownLoadCompletely(this, chapter);
				}
			}
		}
	}

	@Override
	public void onDownloadFailed(DownLoadWrapper update) {
		reloadWork(update);
	}

	@Override
	public void onDownloading(DownLoadWrapper update) {
		reloadWork(update);
	}

	@Override
	public void onDownloadComplete(DownLoadWrapper update) {
		reloadWork(update);
	}

	private void reloadWork(DownLoadWrapper update) {
		List<DownLoadWrapper> chapters = novels().get(update.getNovel_id());
		for (int i = 0; chapters != null && i < downloads.size(); i++) {
			DownLoadManageWrapper old = downloads.get(i);
			if (old.getId() != null && old.getId().equals(update.getNovel_id())) {
				MineCartoonDownActivity.recount(old, chapters);
			}
		}
		refreshList();
	}

	@Override
	protected void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == DownLoadManageWraperAdapter.MSG_WHAT_ONITEM_CLICKE
				|| message.what == DownLoadManageWraperAdapter.MSG_WHAT_MAIN_COVER_CLICKE) {
			DownLoadManageWrapper work = message.getData().getParcelable(DownLoadManageWraperAdapter.MSG_BUNDLE_KEY_WRAPPER);
			AppBeanUtils.startNovelChapterListDefault(this, work.getId(), work.getName(), null, false);
		}
	}
}
