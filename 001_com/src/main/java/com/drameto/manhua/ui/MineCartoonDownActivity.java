package com.drameto.manhua.ui;

import android.os.Message;

import com.drameto.manhua.adapter.DownLoadManageWraperAdapter;
import com.drameto.manhua.apputils.DownLoadItemManager;
import com.drameto.manhua.bean.BookInfo;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.DownLoadManageWrapper;
import com.drameto.manhua.dbabst.db.BookInfoTable;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;

import java.util.ArrayList;
import java.util.List;

/**
 * My comic downloads: one row per comic of the download table; a row opens the comic's
 * downloading / downloaded chapters.
 */
public class MineCartoonDownActivity extends DownLoadManageAbstractActivity {

	@Override
	public List<DownLoadManageWrapper> queryDownloads() {
		DownLoadWrapperTable table = DownLoadWrapperTable.getInstance(this);
		List<DownLoadManageWrapper> result = new ArrayList<DownLoadManageWrapper>();
		for (DownLoadWrapper work : table.getCommicWrapperGroupByCommicId()) {
			List<DownLoadWrapper> chapters = table.getWrapperByCommicAndStatus(work.getCommic_id(), 1, 2, 4, 8, 16, 32);
			BookInfo info = BookInfoTable.getInstance(this).getById(work.getCommic_id(), 0);
			// a row's title is its chapter group's; the comic's name is in its info
			result.add(toManageWrapper(work.getCommic_id(), info == null ? work.getTitle() : info.getTitle(), info == null ? null : info.getCover(),
					work.getCreate_time(), chapters));
		}
		sortDownloads(result);
		return result;
	}

	/** a work is downloading while a chapter runs, complete when every chapter is done, else waiting */
	static DownLoadManageWrapper toManageWrapper(String id, String name, String cover, long createTime, List<DownLoadWrapper> chapters) {
		int done = 0;
		boolean running = false;
		for (DownLoadWrapper c : chapters) {
			if (c.getStatus() == DownLoadWrapperTable.STATUS_COMPLETE) {
				done++;
			} else if (c.getStatus() == 2) {
				running = true;
			}
		}
		DownLoadManageWrapper w = new DownLoadManageWrapper();
		w.setId(id);
		w.setName(name);
		w.setCover(cover);
		w.setCreate_time(createTime);
		w.setDownsize(String.valueOf(done));
		w.setTotalsize(String.valueOf(chapters.size()));
		w.setStatus(running ? DownLoadManageWrapper.STATUS_DOWNLOADING
				: (done == chapters.size() ? DownLoadManageWrapper.STATUS_COMPLETE : DownLoadManageWrapper.STATUS_WAITING));
		return w;
	}

	@Override
	public void pauseAll() {
		DownLoadItemManager.getInstatnce(this).userPauseAll(this, null);
	}

	@Override
	public void startAll() {
		DownLoadItemManager.getInstatnce(this).userResumeAll(this, null);
	}

	@Override
	protected void deleteDownloads(List<DownLoadManageWrapper> temp) {
		DownLoadWrapperTable table = DownLoadWrapperTable.getInstance(this);
		for (DownLoadManageWrapper work : temp) {
			List<DownLoadWrapper> chapters = table.getWrapperByCommicAndStatus(work.getId(), 1, 2, 4, 8, 16, 32);
			if (!chapters.isEmpty()) {
				DownLoadItemManager.getInstatnce(this).userBatchRemoveDownLoad(this, chapters, false, null);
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

	/** the row's status and counts from its chapters as they are now */
	static void recount(DownLoadManageWrapper row, List<DownLoadWrapper> chapters) {
		DownLoadManageWrapper fresh = toManageWrapper(row.getId(), row.getName(), row.getCover(), row.getCreate_time(), chapters);
		row.setStatus(fresh.getStatus());
		row.setDownsize(fresh.getDownsize());
		row.setTotalsize(fresh.getTotalsize());
	}

	/** recounts the row of the comic the changed chapter belongs to */
	private void reloadWork(DownLoadWrapper update) {
		for (int i = 0; i < downloads.size(); i++) {
			DownLoadManageWrapper old = downloads.get(i);
			if (old.getId() != null && old.getId().equals(update.getCommic_id())) {
				List<DownLoadWrapper> chapters = DownLoadWrapperTable.getInstance(this)
						.getWrapperByCommicAndStatus(update.getCommic_id(), 1, 2, 4, 8, 16, 32);
				recount(old, chapters);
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
			AppBeanUtils.startDownloadLoadingSimple(this, work.getId());
		}
	}
}
