/*
 * Runs start-up maintenance for downloads. synchronous() first starts a background thread, unless
 * a preference flag says it already finished. That thread copies current chapter names, order and
 * sizes from cached comic details into saved download rows, then moves every download left running
 * or hung back to paused. synchronous() then starts the download service when any download
 * metadata exists. checkDownProgress runs on the caller's thread without waiting for that
 * migration thread. The handler keeps only the application context, so it can outlive the caller.
 */
package com.drameto.manhua;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.drameto.manhua.apputils.DownLoadItemManager;
import com.drameto.manhua.bean.BookDetail;
import com.drameto.manhua.bean.BookList;
import com.drameto.manhua.bean.CommicCacheBean;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.beanv2.DownMetaWrapper;
import com.drameto.manhua.dbabst.db.ComicCacheBeanTable;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.dbabst.db.DownMetaWrapperTable;
import com.drameto.manhua.push.Utils;
import com.drameto.manhua.service.DownLoadService;
import com.drameto.manhua.utils.ObjectMaker;

import java.util.ArrayList;
import java.util.List;

public class SynchronousHandler {
	private Context context;

	public SynchronousHandler(Context context) {
		super();
		this.context = context.getApplicationContext();
	}

	public void synchronous() {
		// The migration thread is only started here, not awaited, before the pending-download
		// check runs.
		versionCode_25();
		checkDownProgress();
	}

	@SuppressWarnings("unused")
	private void initWithApiKey(final Context mContext) {
		// Push: 以apikey的方式登录，apikey存放于manifest文件中
		if (!Utils.hasBind(mContext)) {
			PushManager.startWork(mContext, 0,
					Utils.getMetaValue(mContext, "api_key"));
		}

	}

	/*
	 * 版本更新api：25
	 */
	private synchronized void versionCode_25() {
		// Once this flag is true, later calls skip the whole migration.
		final String KEY = "version25_download_sync";
		boolean app24_sync = AppJPrefreUtil.getInstance(context).getBoolValue(
				KEY, false);
		// The flag is written only at the end of the thread, so a run that stops before finishing
		// is repeated on the next call.
		if (!app24_sync) {
			Thread action = new Thread() {
				public void run() {
					// Returns one download row per comic id; each comic's cached detail is then
					// read once.
					List<DownLoadWrapper> groups = DownLoadWrapperTable
							.getInstance(context).getCommicWrapperGroupByCommicId();
					if (groups != null) {
						for (int i = 0; i < groups.size(); i++) {
							String commic_id = groups.get(i).getCommic_id();
							CommicCacheBean cacheBean = ComicCacheBeanTable
									.getInstance(context).getCommicCache(commic_id);
							// Comics with no cached detail are skipped, and their download rows
							// keep their old titles.
							if (cacheBean != null) {
								BookDetail detail = ObjectMaker.convert(
										cacheBean.getCommic_info(),
										BookDetail.class);
								// Serial chapters and standalone chapters are updated separately,
								// each with its own section title string.
								if (detail.getList() != null) {
									updateVersion25db(
											detail.getList(),
											commic_id,
											detail.getInfo().getFirst_letter(),
											context.getString(R.string.detail_charpter_title_nag));
								}
								if (detail.getAlone() != null) {
									updateVersion25db(
											detail.getAlone(),
											commic_id,
											detail.getInfo().getFirst_letter(),
											context.getString(R.string.detail_charpter_title_alone));
								}
							}
						}
					}

					// 全部暂停下载：运行中(2)、挂起(32)、挂起暂停(64) 改为暂停(1)
					List<DownLoadWrapper> runninglist = DownLoadWrapperTable
							.getInstance(context).getWrapperByStatus(2);
					List<DownLoadWrapper> hanglist = DownLoadWrapperTable
							.getInstance(context).getWrapperByStatus(32);
					List<DownLoadWrapper> hangpauselist = DownLoadWrapperTable
							.getInstance(context).getWrapperByStatus(64);
					// The three status lists are merged so that every such row gets the same
					// treatment in one loop.
					List<DownLoadWrapper> updateList = new ArrayList<DownLoadWrapper>();
					if (runninglist != null) {
						updateList.addAll(runninglist);
					}
					if (hanglist != null) {
						updateList.addAll(hanglist);
					}
					if (hangpauselist != null) {
						updateList.addAll(hangpauselist);
					}

					if (updateList != null) {
						for (int i = 0; i < updateList.size(); i++) {
							// Partial files are cleared before the status is set to paused (1), so
							// a paused row is not left pointing at a half-written file.
							DownLoadItemManager
									.getInstatnce(context)
									.clearDownLoadFile(updateList.get(i));
							DownLoadWrapperTable
									.getInstance(context)
									.updateStatusByCommicAndChapterIds(
											updateList.get(i).getCommic_id(),
											updateList.get(i).getChapterid(),
											1);
						}
					}

					// Marks the migration done only after every update above has run.
					AppJPrefreUtil.getInstance(context).setBoolValue(KEY, true);
				};
			};
			action.start();
		}
	}

	// 存在未完成的下载时启动下载服务
	private void checkDownProgress() {
		try {
			List<DownMetaWrapper> dowList = DownMetaWrapperTable.getInstance(
					context).getAllMetaWrapper(context);
			// A null or empty list starts nothing; any exception while reading is printed and
			// swallowed so start-up continues.
			if (dowList != null && dowList.size() > 0) {
				Intent intent = new Intent(context, DownLoadService.class);
				context.startService(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void updateVersion25db(List<BookList> booklist, String commic_id,
			String first_letter, String title) {
		for (int j = 0; j < booklist.size(); j++) {
			BookList model = booklist.get(j);
			// Only chapters that already have a download row are updated; others are ignored.
			DownLoadWrapper wrapper = DownLoadWrapperTable
					.getInstance(context).getWrapperByCommicChapterId(
							commic_id, model.getId());
			if (wrapper != null) {
				// 升级之前保存的章节信息，与最新的章节名称等信息同步
				String[] keys = { "title", "chapter_title", "chapter_order",
						"filesize", "first_letter" };
				Object[] values = { title, model.getChapter_name(),
						model.getChapter_order(), model.getFilesize(),
						first_letter };
				DownLoadWrapperTable.getInstance(context)
						.updateColumesByCommicChapterId(commic_id,
								model.getId(), keys,
								values);
			}
		}
	}

}
