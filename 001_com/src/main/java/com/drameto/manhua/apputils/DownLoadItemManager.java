/*
 * Coordinates chapter downloads for two kinds of content, comics (type 0) and novels (type 1): it
 * turns chapter lists into DownLoadWrapper rows in DownLoadWrapperTable, then drives their status
 * codes and the GYDownLoadManager transfers that match them. One lazily created instance holds the
 * application context and both download-manager handles. User actions follow a common path. Rows
 * are looked up by status (2 first, then 4 or 32, then 1) and the network is checked with
 * WebConnectionDetector. The row or preference mobile-data rule is applied, and the chosen row
 * goes to enqueDownLoad, which checks free space, queues the row in DownWorkWrapperTable, stores
 * its local path and starts the transfer keyed by the row id. PauseAllWorkWrapperTable markers
 * (kind 0 for comics, 1 for novels) record per-title pause-all state, which the comic failure
 * handler checks before moving on to the next chapter.
 */
package com.drameto.manhua.apputils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.ApplicationData;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.beanv2.ChapterInfo;
import com.drameto.manhua.beanv2.NovelDescription;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.dbabst.db.DownWorkWrapperTable;
import com.drameto.manhua.dbabst.db.PauseAllWorkWrapperTable;
import com.drameto.manhua.download.GYDownLoadManager;
import com.drameto.manhua.download.GYDownLoadManagerPro;
import com.drameto.manhua.novel.NovelJPrefreUtil;
import com.drameto.manhua.ui.CommonAppDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载主逻辑实现类
 */
public class DownLoadItemManager {

	/**
	 * Set once by getInstatnce and then reused; context arguments passed to later calls are
	 * ignored.
	 */
	private static DownLoadItemManager instance;
	/**
	 * Starts, pauses, resumes and cancels transfers keyed by the row's local id (get_id).
	 */
	private GYDownLoadManager downloadManager;
	/**
	 * Used in this class only for status queries by id, as in validDownload and detechRunningTask.
	 */
	private GYDownLoadManagerPro downloadManagerPro;
	private Context mContext;
    /**
     * Passed as the ordering flag to the table queries that pick the next chapter to run.
     */
    final public static boolean ORDER_ASC = true;
    
    /**
     * Byte factors for getAppSize: 1,048,576 bytes per M and 1,024 bytes per K.
     */
    public static final int MB_2_BYTE = 1024 * 1024;
    public static final int KB_2_BYTE = 1024;
    public final static int MIN_DOWN_SPACE_MB = 25;
    public final static String TAG = "DownLoadItemManager";
    /** 默认下载在自动下载时的重试次数 */
    public final static int RETRY_AMOUNT = 1;
    public final static int ASYNCHRONOUS_AMOUNT = 1;
    
    private DownLoadItemManager(Context context) {
    	this.mContext = context;
    	init();
    }
	/** 对外提供获取单例的方法 */
	public static DownLoadItemManager getInstatnce(Context context) {

		// Only the first call creates the instance; wrapping with getApplicationContext keeps the
		// singleton from holding an Activity passed in by a UI caller.
		if (instance == null) {
			instance = new DownLoadItemManager(context.getApplicationContext());
		}
		return instance;
	}
	/**
	 * Fetches both manager instances once, from the stored application context.
	 */
	private void init() {
		this.downloadManager = GYDownLoadManager.get(mContext);
		this.downloadManagerPro = GYDownLoadManagerPro.get(mContext);
	}
	
	/**
	 * Builds one row per chapter with download id -1, size 0 and type 0, and takes its URL from
	 * URLPathMaker. Every row is built before any is inserted. Each row is then stored through
	 * insertWithUnique, and the list built here is returned. An empty chapter list inserts nothing
	 * and returns an empty list.
	 */
	public List<DownLoadWrapper> insertDownLoadChapters (long create_time,
			Context mContext,
			List<ChapterInfo> infos,String commic_id,String title,String firstLetter,int allow_3g,boolean HD) {
		DownLoadWrapper createWrapper = null;
		List<DownLoadWrapper> downLoadWrappers = new ArrayList<DownLoadWrapper>();
		for(int i=0;i<infos.size();i++) {

			ChapterInfo chapter = infos.get(i);
			createWrapper = new DownLoadWrapper();
			createWrapper.setCommic_id(commic_id);
			createWrapper.setCreate_time(create_time);
			createWrapper.setAllow_3g(allow_3g);
			createWrapper.setChapterid(chapter.getChapter_id());
			if(HD){
				createWrapper.setWebpath(URLPathMaker.get_url(
						URLPathMaker.URL_ENUM.HttpUrlTypeDownloadZip, firstLetter, commic_id,
						chapter.getChapter_id()));
			} else {
				createWrapper.setWebpath(URLPathMaker.get_url(
						URLPathMaker.URL_ENUM.HttpUrlTypeDownloadZip, firstLetter, commic_id,
						chapter.getChapter_id())); // 目前都是hd
			}
			// New rows enter at status 1, the status that startDownLoad and the resume-all paths
			// fall back to when nothing is running or parked.
			createWrapper.setStatus(1);
			createWrapper.setDownloadid(-1L);
			createWrapper.setDownloadsize(0L);
			createWrapper.setTitle(title);
			createWrapper.setChapter_title(chapter.getChapter_title());
			createWrapper.setChapter_order(chapter.getChapter_order());
			createWrapper.setFilesize(chapter.getFilesize());
			createWrapper.setFirst_letter(firstLetter);
			createWrapper.setType(0);
			downLoadWrappers.add(createWrapper);
		}
		for(int i=0;i<downLoadWrappers.size();i++){
			DownLoadWrapperTable.getInstance(mContext).insertWithUnique(downLoadWrappers.get(i));
		}
		return downLoadWrappers;
	}

	/**
	 * Overload with no completion listener.
	 */
	public void forceStart(final Activity activity,final  String commic_id) {
	    forceStart(activity, commic_id, null);
	}
	
	/**
	 * Runs the network check first. Wi-Fi resumes right away, no connection shows a failure hint,
	 * and mobile data either starts at once or asks through a dialog, depending on the
	 * mobile-download preference.
	 */
	public void forceStart(final Activity activity,final  String commic_id, final OnOprationCompleteListener listener) {
		WebConnectionDetector.detectWeb(activity , new WebConnectionDetector.WebConnectionListener() {

			@Override
			public void onWifiConnectionAvaliable(Bundle info) {
			    // A null id goes to the two-argument userResumeAll, which also clears every comic
			    // pause-all marker; a non-null id resumes only that comic.
			    if (commic_id != null) {
			        DownLoadItemManager.getInstatnce(activity).userResumeAll(activity, commic_id, null); // 给指定id的漫画添加所有的任务
			    } else {
			        DownLoadItemManager.getInstatnce(activity).userResumeAll(activity, null); // 启动所有的任务
			    }
			     // The listener is notified on this path and after the dialog is confirmed; the
			     // preference-allowed mobile path and the offline path do not call it.
			     if (listener != null) {
		                listener.onComplete(null);
			     }
			}

			@Override
			public void onNoAvaliableConnection(Bundle info) {
				AlertManager.getInstance().showHint(
						activity, AlertManager.HintType.HT_FAILED,
						activity.getString(R.string.txt_net_invalid));
			}

			@Override
			public void onMobileConnectionAvaliable(Bundle info) {
				// Only rows whose status is not 8 are considered; if there are none, mobile data
				// does nothing and shows no dialog.
				final List<DownLoadWrapper> uncompleteList = DownLoadWrapperTable.getInstance(activity).getWrappersExcepStatus(8, commic_id);
				if(uncompleteList != null && uncompleteList.size() != 0){
					// With the mobile-download preference at 1, startDownLoad begins the next
					// chapter and a mobile-data hint is shown.
					if(JPrefreUtil.getInstance(activity).getMobileDownLoad() == 1){
						DownLoadItemManager.getInstatnce(activity).startDownLoad(activity, commic_id);
						AlertManager.getInstance().showHint(
								activity, AlertManager.HintType.HT_SUCCESS,
								activity.getString(R.string.browse_use_3g_friendly_warning));
					} else {
						final CommonAppDialog dialog = CommonAppDialog.getInstance(
								activity 
								);
						dialog.setOnCinfirmListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Confirming sets allow_3g to 1 on every listed row before
								// resuming, so isMobileAllowDataTransfer passes for those rows on
								// later starts.
								for(int i=0;i<uncompleteList.size();i++){
									DownLoadWrapperTable.getInstance(activity).publicUpdateAllow3gByLocalId(1, uncompleteList.get(i).get_id());
								}
								if (commic_id != null) {
                                    DownLoadItemManager.getInstatnce(activity).userResumeAll(activity, commic_id, null); // 给指定id的漫画添加所有的任务
                                } else {
                                    DownLoadItemManager.getInstatnce(activity).userResumeAll(activity, null); // 启动所有的任务
                                }
                                 if (listener != null) {
                                        listener.onComplete(null);
                                 }
								dialog.dismiss();
							}
						});
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
							}
						});
						dialog.setMessage(activity.getString(R.string.download_mobile_web_warning))
								.show();
					}
				}
			}
		});
	}
	/**
	 * Overload with no excluded row.
	 */
	public long startDownLoad(Context context,String commic_id) {
		return startDownLoad(context, commic_id, null);
	}
	
	/**
	 * 
	 * @param context
	 * @param commic_id
	 * @param exceptWrapper
	 * @return
	 */
	public long startDownLoad(Context context,String commic_id, DownLoadWrapper exceptWrapper) {
		
		// If any row already has status 2, that row's download id is returned and nothing new
		// starts. Otherwise at most one chapter is picked and started.
		long donwloadid = -1;
		List<DownLoadWrapper> donwlodads = DownLoadWrapperTable
				.getInstance(context).getWrapperByStatus(2);
		if (donwlodads != null && donwlodads.size() > 0) {
			donwloadid = donwlodads.get(0).getDownloadid();
		}else{
				DownLoadWrapper todown =  null;
				// Without a comic id, the first row with status 1 or 4 chooses the comic. The
				// first row of that comic with status 1 or 32 is then taken.
				if(commic_id==null){
					todown = DownLoadWrapperTable.getInstance(context)
							.getOneWrapperByStatus(1, 4);
					if(todown!=null){
						todown = DownLoadWrapperTable.getInstance(context)
								.getOneWrapperByMultipleStatusWithOrder(todown.getCommic_id(), ORDER_ASC, 1, 32);
					}
				}else{
					// With an id, that comic's rows with status 1, 32 or 4 are tried first; only
					// when it has none does the search widen to any comic.
					todown = DownLoadWrapperTable.getInstance(context)
							.getOneWrapperByMultipleStatusWithOrder(commic_id, ORDER_ASC, 1, 32, 4);
					if(todown==null){
						todown = DownLoadWrapperTable.getInstance(context)
								.getOneToDownLoadWrapper(ORDER_ASC, 1, 4);
					}
				}
				// The id comes back in the Bundle that detectWeb returns. Wi-Fi always starts, and
				// no connection writes -1. Mobile data starts only when isMobileAllowDataTransfer
				// allows the row; otherwise nothing is written and getLong yields 0 for the
				// missing key.
				if (todown != null) {
					final DownLoadWrapper todownFinal = todown;
					final  Context contextFinal = context;
					donwloadid = WebConnectionDetector.detectWeb(
							context,
							new WebConnectionDetector.WebConnectionListener() {

								@Override
								public void onWifiConnectionAvaliable(Bundle info) {
									long downid = startMeta(contextFinal,
											todownFinal);
									info.putLong("downloadid", downid);
								}

								@Override
								public void onNoAvaliableConnection(Bundle info) {
									info.putLong("downloadid", -1);
								}

								@Override
								public void onMobileConnectionAvaliable(
										Bundle info) {
									if (isMobileAllowDataTransfer(contextFinal,
											todownFinal)) {
										long downid = startMeta(contextFinal,
												todownFinal);
										info.putLong("downloadid", downid);
									}
									
								}
							}).getLong("downloadid");
				}
		}
		return donwloadid;
	}

	/**
	 * 删除文件 &&在数据库删除 代表真正删除
	 * 
	 * @param context
	 * @param del
	 */
	public void removeDownLoadCompletely(Context context, DownLoadWrapper del) {

		// Deletes the file and cancels the transfer using the object's path and id, then deletes
		// the row matched by comic and chapter id.
		clearDownLoadFile(del);
		DownLoadWrapperTable.getInstance(context).deleteByCommicChapterId(
				del.getCommic_id(), del.getChapterid());
	}
	
	public long startMeta(Context context, DownLoadWrapper item) {
	    return startMeta(context, item, false);
	}

	/**
	 * The fromUser flag does not change anything here; both overloads go straight to
	 * enqueDownLoad, so no network check happens on this path.
	 */
	public long startMeta(Context context, DownLoadWrapper item, boolean fromUser) {

		long ret = enqueDownLoad(context, item);
		return ret;
	}

	/** 没有联网检测的 */
	public int pauseMeta(Context context, DownLoadWrapper item) {
		
        return pauseMeta(context, item, false);
    }
	
	
	/** 没有联网检测的 */
	public int pauseMeta(Context context, DownLoadWrapper item, boolean fromUser) {

		// Pauses only the manager transfer; the row status and DownWorkWrapperTable are left
		// unchanged, and the result is always 1.
		int num = 1;
		downloadManager.pauseDownLoad(item.get_id());
		return num;
	}

	/** 没有联网检测的 */
	public int resuemMeta(Context context, DownLoadWrapper item) {
        return resuemMeta(context, item, false);
    }
	
	/** 没有联网检测的 */
	public int resuemMeta(Context context, DownLoadWrapper item, boolean fromUser) {

		// Resumes the transfer and puts the row back into DownWorkWrapperTable, which
		// userPauseDownLoad and the pause-all paths remove it from.
		int num = 1;
		downloadManager.resumeDownLoad(item.get_id());
		DownWorkWrapperTable.getInstance(context).addRecord(item);
		return num;
	}

	/**
	 * 阻止任务进入等待状态
	 * 
	 * @param context
	 * @param item
	 * @return
	 */
	public int hangMeta(Context context, DownLoadWrapper item) {
        return hangMeta(context, item, false);
    }
	
	/**
	 * 阻止任务进入等待状态
	 * 
	 * @param context
	 * @param item
	 * @return
	 */
	public int hangMeta(Context context, DownLoadWrapper item, boolean fromUser) {
		// Unlike pauseMeta, this also writes status 32 to the row. startDownLoad looks at status 1
		// or 32 and the resume-all paths at 4 or 32, so a hung chapter is picked up again later.
		// Always returns 1, which the callers' loops count against the list size.
		int num = 1;
		downloadManager.pauseDownLoad(item.get_id());
		DownLoadWrapperTable.getInstance(context)
		.updateStatusByCommicAndChapterIds(item.getCommic_id(),
						item.getChapterid(), 32);
		return num;
	}

	/** 删除操作 */
	public int deleteMeta(Context context, DownLoadWrapper item) {
        return deleteMeta(context, item, false);
    }
	
	/** 删除操作 */
	public int deleteMeta(Context context, DownLoadWrapper item, boolean fromUser) {

		// Same effect as removeDownLoadCompletely, with a fixed result of 1.
		int num = 1;
		clearDownLoadFile(item);
		DownLoadWrapperTable.getInstance(context).deleteByCommicChapterId(
				item.getCommic_id(), item.getChapterid());
		return num;
	}

	public int userStartDownLoad(final Activity context, final DownLoadWrapper item) {
		// Every status-2 row is hung first, so the chosen item becomes the only transfer. Each
		// hangMeta adds 1; for example, two status-2 rows give hungnum 2, which equals the size of
		// 2, and the start goes ahead.
		int num = -1;
		List<DownLoadWrapper> donwlodads = DownLoadWrapperTable
				.getInstance(context).getWrapperByStatus(2);
		int hungnum = 0;
		if (donwlodads != null && donwlodads.size() > 0) {
			for (int i = 0; i < donwlodads.size(); i++) {
				hungnum += hangMeta(context, donwlodads.get(i));
			}
		}

		// 确保正在下载的任务都已挂起 才能启动
		if (hungnum == donwlodads.size()) {
			// The method returns 1 when the Bundle holds any value other than -1, and -1
			// otherwise. On mobile data without permission, the dialog is shown and -1 is written
			// at once, so the result is -1 even if the user confirms and the item starts
			// afterwards.
			long result = WebConnectionDetector.detectWeb(context, new WebConnectionDetector.WebConnectionListener() {

				@Override
				public void onWifiConnectionAvaliable(Bundle info) {
					long downid = startMeta(context, item, true);
					info.putLong("downloadid", downid);
				}

				@Override
				public void onNoAvaliableConnection(Bundle info) {
					info.putLong("downloadid", -1);
				}

				@Override
				public void onMobileConnectionAvaliable(Bundle info) {
					long downid = -1;
					if (isMobileAllowDataTransfer(context, item)) {
						downid = startMeta(context, item, true);
						AlertManager.getInstance()
								.showHint(
										context,
										AlertManager.HintType.HT_SUCCESS,
										context.getString(R.string.browse_use_3g_friendly_warning));
					} else {
						final CommonAppDialog dialog = CommonAppDialog.getInstance(context);
						dialog.setOnCinfirmListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								DownLoadItemManager.this.startMeta(context, item, true);
								dialog.dismiss();
							}
						});
						dialog.setMessage(
								context.getString(R.string.download_mobile_web_warning))
								.show();
					}
					info.putLong("downloadid", downid);
				}
			}).getLong("downloadid");
			num = (result != -1) ? 1 : -1;
		}
		return num;
	}

	/**
	 * 暂停正在运行的漫画,并从可运行队列中移除
	 * 
	 * @param context
	 * @param item
	 * @return
	 */
	public int userPauseDownLoad(Context context, DownLoadWrapper item) {
		// Removing the item from DownWorkWrapperTable before pausing takes it out of the run
		// queue. startDownLoad is then asked for another chapter of the same comic, and it begins
		// nothing while any row still has status 2. Always returns 1.
		int num = 1;
		DownWorkWrapperTable.getInstance(context).removeRecord(item);
		pauseMeta(context, item); // 停止运行
		startDownLoad(context, item.getCommic_id());
		return num;
	}

	public int userResumeDownLoad(final Activity context, final DownLoadWrapper item) {
		// Works like userStartDownLoad but continues the existing transfer through resuemMeta
		// instead of enqueuing a new one.
		int num = -1;
		List<DownLoadWrapper> donwlodads = DownLoadWrapperTable
				.getInstance(context).getWrapperByStatus(2);
		int hannum = 0; // 与 donwlodads.size() 作对比, 反映正在下载的任务是否都已挂起
		if (donwlodads != null && donwlodads.size() > 0) {
			for (int i = 0; i < donwlodads.size(); i++) {
				hannum += hangMeta(context, donwlodads.get(i));
			}
		}

		// 确保正在下载的任务都已挂起 才能启动
		if (hannum == donwlodads.size()) {
			// The table is read again after hanging, and the item is resumed only if no row is
			// left at status 2. With no connection nothing happens and no hint is shown.
			List<DownLoadWrapper> afterdonwlodads = DownLoadWrapperTable
					.getInstance(context).getWrapperByStatus(2);
			if (afterdonwlodads.size() < 1) {
				WebConnectionDetector.detectWeb(context, new WebConnectionDetector.WebConnectionListener() {
			
							@Override
							public void onWifiConnectionAvaliable(Bundle info) {
								resuemMeta(context, item, true);
							}
			
							@Override
							public void onNoAvaliableConnection(Bundle info) {
			
							}
			
							@Override
							public void onMobileConnectionAvaliable(Bundle info) {
								if (isMobileAllowDataTransfer(context, item)) {
									resuemMeta(context, item, true);
									AlertManager.getInstance().showHint(context,
												AlertManager.HintType.HT_SUCCESS,
												context.getString(
														R.string.browse_use_3g_friendly_warning
														));
								} else {
									final CommonAppDialog dialog = CommonAppDialog.getInstance(context);
									dialog.setOnCinfirmListener(new View.OnClickListener() {
							
										@Override
										public void onClick(View v) {
											DownLoadItemManager.this.resuemMeta(context, item, true);
											dialog.dismiss();
										}
									});
									dialog.setMessage(
											context.getString(R.string.download_mobile_web_warning))
											.show();
								}
							}
						});
			}
		}
		return num;
	}

	public int userRestartDownLoad(Context context, DownLoadWrapper item) {
		// Hangs all status-2 rows, deletes the partial file and cancels the transfer, sets the row
		// back to status 1, then enqueues it again without a network check; always returns 1.
		int num = 1;
		List<DownLoadWrapper> donwlodads = DownLoadWrapperTable
				.getInstance(context).getWrapperByStatus(2);
		if (donwlodads != null && donwlodads.size() > 0) {
			for (int i = 0; i < donwlodads.size(); i++) {
				hangMeta(context, donwlodads.get(i));
			}
		}
		clearDownLoadFile(item);
		DownLoadWrapperTable.getInstance(context)
				.updateStatusByCommicAndChapterIds(item.getCommic_id(),
						item.getChapterid(), 1);
		startMeta(context, item, true);
		return num;
	}

	/**
	 * 列表批量删除操作
	 * 
	 * @param context
	 * @param list
	 * @param resumeOne
	 *            自动开启其他任务
	 * @param mComplete
	 */
	public void userBatchRemoveDownLoad(Context context,
			List<DownLoadWrapper> list, boolean resumeOne,
			OnOprationComplete mComplete) {
		// Each row loses both its file and its record. With resumeOne true the list must not be
		// empty, because the first entry's comic id decides where startDownLoad looks. The
		// listener then gets 0, the value of CODE_SUCCESS.
		DownLoadWrapper model = null;
		for (int i = 0; i < list.size(); i++) {
			model = list.get(i);
			removeDownLoadCompletely(context, model);
		}
		if (resumeOne) {
			startDownLoad(context, list.get(0).getCommic_id()); // 在批量删除操作中
																// 该操作只需要发生一次
		}
		if (mComplete != null) {
			mComplete.onComplete(0);
		}
	}

	public void userDeleteCompleteItem(Context context, DownLoadWrapper item,
			OnOprationComplete complete) {
		// A null item skips removal, but the listener is still called with 0.
		if (item != null) {
			removeDownLoadCompletely(context, item);
		}
		if (complete != null) {
			complete.onComplete(0);
		}
	}

	public void userPauseAll(Context context, String commic_id, OnOprationComplete liComplete) {
	    // Integer.parseInt throws NumberFormatException for a non-numeric id, before any table is
	    // changed. The kind-0 marker stops onDownLoadFailedOpration from moving on to this comic's
	    // next chapter. The comic's status-2 rows are then paused in the manager only.
	    PauseAllWorkWrapperTable.getInstance(context).addRecord(Integer.parseInt(commic_id), 0); // 默认暂停所有
	    DownWorkWrapperTable.getInstance(context).removeRecord(Integer.parseInt(commic_id),0); // 从当前运行队列中移出
	    List<DownLoadWrapper> running = DownLoadWrapperTable.getInstance(context).getWrapperByCommicAndStatus(commic_id, 2);
	    for(int i=0;i<running.size();i++) {
	        pauseMeta(context,running.get(i));
	    }
	    if (liComplete != null) { 
            liComplete.onComplete(OnOprationComplete.CODE_SUCCESS);
        }
	    
	}
	/**
	 * 全部暂停
	 * 
	 * @param context
	 * @return
	 */
	public void userPauseAll(Context context, OnOprationComplete liComplete) {
		// Every comic with unfinished rows gets a kind-0 pause-all marker and leaves the run
		// queue. Every status-2 row is then removed from DownWorkWrapperTable and paused.
		List<DownLoadWrapper> unwrappers = DownLoadWrapperTable
				.getInstance(context).getUnCompleteCartoonWorks();
		for (int i = 0; i < unwrappers.size(); i++) {
            PauseAllWorkWrapperTable.getInstance(context).addRecord(Integer.parseInt(unwrappers.get(i).getCommic_id()), 0); // 默认暂停所有
            DownWorkWrapperTable.getInstance(context).removeRecord(Integer.parseInt(unwrappers.get(i).getCommic_id()), 0); // 从当前运行队列中移出
        }
		List<DownLoadWrapper> running = DownLoadWrapperTable.getInstance(
				context).getWrapperByStatus(2);
		for (int i = 0; i < running.size(); i++) {
			DownWorkWrapperTable.getInstance(context).removeRecord(
					running.get(i));
			pauseMeta(context, running.get(i));
		}
		if (liComplete != null) {
			liComplete.onComplete(OnOprationComplete.CODE_SUCCESS);
		}
	}
	
	/** 单个启动 */
	public void userResumeAll(Context context,String commic_id,  OnOprationComplete liComplete) {
	      // Clears only this comic's kind-0 marker. If any row has status 2, all such rows are
	      // resumed, whatever their comic. Otherwise the first row of this comic with status 4 or
	      // 32 is resumed, and if there is none, startDownLoad picks a fresh chapter.
	      PauseAllWorkWrapperTable.getInstance(context).removeRecord(Integer.parseInt(commic_id), 0); //运行的 都不是暂停状态
	      List<DownLoadWrapper> runningWrappers = DownLoadWrapperTable
                  .getInstance(context).getWrapperByStatus(2);
	      if(runningWrappers != null && runningWrappers.size()>0){
                  for (int i = 0; i < runningWrappers.size(); i++) {
                      resuemMeta(context, runningWrappers.get(i));
                  }
	      }else{
	          List<DownLoadWrapper> pause = DownLoadWrapperTable
	                  .getInstance(context).getWrapperByCommicAndStatus(commic_id, 4, 32);
	          if(pause != null && pause.size()>0){
	              resuemMeta(context, pause.get(0));
	          }else{
	              startDownLoad(context, commic_id);
	          }
	      }
	}
	
	/**
	 * 全部启动
	 * 
	 * @param context
	 * @return
	 */
	public void userResumeAll(Context context, OnOprationComplete liComplete) {
	    // Removing every kind-0 marker first lets the failure handler move on to the next chapter
	    // again for all comics.
	    PauseAllWorkWrapperTable.getInstance(context).removeAll(0); // 还原到默认未暂停状态
	    userResumeAll(context, true, liComplete);
	}
	
	
	/**
	 * 全部启动
	 * 
	 * @param context
	 * @param startOneOnNoRunning  如果没有正在运行的任务 是否启动一个
	 * @return
	 */
	public void userResumeAll(Context context,boolean startOneOnNoRunning, OnOprationComplete liComplete) {
		// Tries three steps across all rows. Every status-2 row is resumed; if there are none, the
		// first row with status 4 or 32 is resumed; if there is none of those either and
		// startOneOnNoRunning is true, the first status-1 row is enqueued without a network check.
		List<DownLoadWrapper> runningWrappers = DownLoadWrapperTable
				.getInstance(context).getWrapperByStatus(2);
		if(runningWrappers != null && runningWrappers.size()>0){
			for (int i = 0; i < runningWrappers.size(); i++) {
				resuemMeta(mContext, runningWrappers.get(i));
			}
		}else{
			List<DownLoadWrapper> pause = DownLoadWrapperTable
					.getInstance(context).getWrapperByStatus(4, 32);
			if(pause != null && pause.size()>0){
			    resuemMeta(context, pause.get(0));
			}else{
			    if(startOneOnNoRunning){
				DownLoadWrapper wrapper = DownLoadWrapperTable.getInstance(context)
						.getOneWrapperByStatus(1);
				if (wrapper != null) {
				    startMeta(mContext, wrapper);
				}
			    }
			}
		}
	}

	/**
	 * 检测是否存在正在下载的任务
	 */
	public boolean detechRunningTask(Context context) {
		// Returns true exactly when at least one row has status 2; the manager status read for
		// each row does not change the result.
		List<DownLoadWrapper> runningWrappers = DownLoadWrapperTable
				.getInstance(context).getWrapperByStatus(2);
		boolean valid = true;
		if(runningWrappers != null && runningWrappers.size()>0){
			for (int i = 0; i < runningWrappers.size(); i++) {
				DownLoadWrapper wrapper = runningWrappers.get(i);
				downloadManagerPro.getStatusById(wrapper.get_id());
			}
		}else{
			valid = false;
		}
		return valid;
	}
	
	public void onDownLoadFailedOpration(Context context,DownLoadWrapper wrapper) {
	    // RETRY_AMOUNT is 1, so a row at retry 0 moves to retry 1 and back to status 1, while a
	    // row already at retry 1 is left as it is. For example, a chapter's first failure gives
	    // retry 1 and status 1, so startDownLoad below can pick that chapter again.
	    if(wrapper.getRetry() < RETRY_AMOUNT){
	        DownLoadWrapperTable.getInstance(context).publicUpdateRetryByWrapper( wrapper, wrapper.getRetry() + 1);
            DownLoadWrapperTable.getInstance(context)
            .updateStatusByCommicAndChapterIds(wrapper.getCommic_id(),
                            wrapper.getChapterid(), 1);
        }
        // The next chapter starts only when the comic has no kind-0 pause-all marker, so failures
        // after userPauseAll do not restart work.
        if(!PauseAllWorkWrapperTable.getInstance(context).containsRecord(Integer.parseInt(wrapper.getCommic_id()), 0)){
            DownLoadItemManager.getInstatnce(context).startDownLoad(context, wrapper.getCommic_id());
        }
    }

	
	/**
	 * 小说
	 */
	public void novelInsertDownLoadChapters(long create_time, Context mContext,
			List<NovelDescription.Chapter> infos, String novel_id, int allow_3g_bit) {
		// Builds one status-1, type-1 row per novel chapter. The URL key is the novel, volume and
		// chapter ids joined by underscores; for example, novel 7, volume 2, chapter 88 gives
		// 7_2_88. Rows are stored with novelInsertWithUnique and nothing is returned.
		DownLoadWrapper createWrapper = null;
		List<DownLoadWrapper> downLoadWrappers = new ArrayList<DownLoadWrapper>();
		for (int i = 0; i < infos.size(); i++) {

			NovelDescription.Chapter chapter = infos.get(i);
			createWrapper = new DownLoadWrapper();
			createWrapper.setCreate_time(create_time);
			createWrapper.setAllow_3g(allow_3g_bit);
			createWrapper
					.setWebpath(URLPathMaker.get_url(
							URLPathMaker.URL_ENUM.HttpUrlTypeNovelDownLoad,
							novel_id + "_" + chapter.getVolume_id() + "_"
									+ chapter.getChapter_id()));
			createWrapper.setStatus(1);
			createWrapper.setDownloadid(-1L);
			createWrapper.setDownloadsize(0L);
			createWrapper.setChapter_title(chapter.getChapter_name());
			createWrapper.setChapter_order(chapter.getChapter_order());
			createWrapper.setType(1);

			createWrapper.setNovel_id(novel_id);
			createWrapper.setNovel_volume_id(chapter.getVolume_id());
			createWrapper.setNovel_chapter_id(chapter.getChapter_id());
			downLoadWrappers.add(createWrapper);
		}
		for (int i = 0; i < downLoadWrappers.size(); i++) {
			DownLoadWrapperTable.getInstance(mContext).novelInsertWithUnique(
					downLoadWrappers.get(i));
		}
	}

	public long novelStartDownLoad(Context context, String novel_id) {
		// Follows the same steps as startDownLoad for novel rows, but when a status-2 row exists
		// it returns -1 instead of that row's id.
		long donwloadid = -1;
		List<DownLoadWrapper> downloads = DownLoadWrapperTable.getInstance(
				context).novelGetWrapperByStatus(2);
		if (downloads == null || downloads.size() <= 0) {
			DownLoadWrapper todown = null;
			if(novel_id==null){
				todown = DownLoadWrapperTable
						.getInstance(context).novelGetOneWrapperByStatus(1);
				if(todown!=null){
					todown = DownLoadWrapperTable
						.getInstance(context).novelGetOneWrapperByMultipleStatusWithOrder(novel_id, ORDER_ASC, 1, 32);
				}
			}else{
				// The given novel's rows with status 1 or 32 come first; if it has none, a
				// status-1 row from any novel is tried.
				todown = DownLoadWrapperTable
						.getInstance(context).novelGetOneWrapperByMultipleStatusWithOrder(novel_id, ORDER_ASC, 1, 32);
				if(todown==null){
					todown = DownLoadWrapperTable
					.getInstance(context).novelGetOneToDownLoadWrapper(1, ORDER_ASC);
				}
			}
			if (todown != null) {
				final DownLoadWrapper todownFinal = todown;
				final Context contextFinal = context;
				// Network handling matches startDownLoad: Wi-Fi starts, no connection writes -1,
				// and mobile data starts only when the row or the novel preference allows it.
				donwloadid = WebConnectionDetector.detectWeb(context, new WebConnectionDetector.WebConnectionListener() {

							@Override
							public void onWifiConnectionAvaliable(Bundle info) {
								long downid = novelStartMeta(contextFinal, todownFinal);
								info.putLong("downloadid", downid);
							}

							@Override
							public void onNoAvaliableConnection(Bundle info) {
								info.putLong("downloadid", -1);
							}

							@Override
							public void onMobileConnectionAvaliable(Bundle info) {
								if (isMobileAllowDataTransfer(contextFinal,todownFinal)) {
									long downid = novelStartMeta(contextFinal, todownFinal);
									info.putLong("downloadid", downid);
								}
							}
						}).getLong("downloadid");
			}
		}
		return donwloadid;
	}

	public void novelRemoveDownLoadCompletely(Context context,DownLoadWrapper del) {
		// Deletes the file and cancels the transfer, then deletes the row matched by novel, volume
		// and chapter ids.
		clearDownLoadFile(del);
		DownLoadWrapperTable.getInstance(context).novelDeleteByIDs(
				del.getNovel_id(), del.getNovel_volume_id(),
				del.getNovel_chapter_id());
	}

	/**
	 * The novel version of forceStart, with no title filter. Wi-Fi resumes all novels and no
	 * connection shows a failure hint. On mobile data it resumes at once when the novel preference
	 * is 1; otherwise it asks first and, on confirmation, sets allow_3g on every unfinished row.
	 */
	public void novelForceStart(final Activity activity) {

		WebConnectionDetector.detectWeb(activity,
				new WebConnectionDetector.WebConnectionListener() {

					@Override
					public void onWifiConnectionAvaliable(Bundle info) {

						DownLoadItemManager.getInstatnce(activity)
								.novelUserResumeAll(activity, null);

					}

					@Override
					public void onNoAvaliableConnection(Bundle info) {
						AlertManager.getInstance().showHint(
								activity,
								AlertManager.HintType.HT_FAILED,
								activity.getString(R.string.txt_net_invalid));
					}

					@Override
					public void onMobileConnectionAvaliable(Bundle info) {

						final List<DownLoadWrapper> uncompleteList = DownLoadWrapperTable
								.getInstance(activity)
								.novelGetWrappersExcepStatus(8, null);
						if (uncompleteList != null
								&& uncompleteList.size() != 0) {
							if (NovelJPrefreUtil.getInstance(activity)
									.getIntValue("int_mobile_down") == 1) {

								DownLoadItemManager.getInstatnce(activity)
										.novelUserResumeAll(activity, null);
								AlertManager
										.getInstance()
										.showHint(
												activity,
												AlertManager.HintType.HT_SUCCESS,
												activity.getString(R.string.browse_use_3g_friendly_warning));
							} else {
								final CommonAppDialog dialog = CommonAppDialog
										.getInstance(activity);
								dialog.setOnCinfirmListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										for (int i = 0; i < uncompleteList
												.size(); i++) {
											DownLoadWrapperTable
													.getInstance(activity)
													.publicUpdateAllow3gByLocalId(
															1,
															uncompleteList.get(
																	i)
																	.get_id());
										}
										DownLoadItemManager.getInstatnce(
												activity).novelUserResumeAll(
												activity, null);
										dialog.dismiss();
									}
								});
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

									@Override
									public void onDismiss(DialogInterface dialog) {
									}
								});
								dialog.setMessage(
										activity.getString(R.string.download_mobile_web_warning))
										.show();
							}
						}
					}
				});

	}

	/**
	 * fromUser has no effect; enqueDownLoad does the work, with no network check.
	 */
	public long novelStartMeta(Context context, DownLoadWrapper item,
			boolean fromUser) {

		long ret = enqueDownLoad(context, item);

		return ret;
	}

	public long novelStartMeta(Context context, DownLoadWrapper item) {
		return novelStartMeta(context, item, false);
	}

	/** 没有联网检测的 */
	public int novelPauseMeta(Context context, DownLoadWrapper item,
			boolean fromUser) {

		// Unlike pauseMeta, this deletes the partial file and cancels the transfer through
		// clearDownLoadFile, then moves the row to status 4. Because enqueDownLoad also deletes
		// any novel file before starting, a resumed novel chapter downloads from the start.
		downloadManager.pauseDownLoad(item.get_id());

		int num = clearDownLoadFile(item);// 清理文件
		DownLoadWrapperTable.getInstance(context).novelUpdateStatusByIds(
				item.getNovel_id(), item.getNovel_volume_id(),
				item.getNovel_chapter_id(), 4);

		return num;
	}

	/** 没有联网检测的 */
	public int novelPauseMeta(Context context, DownLoadWrapper item) {
		return novelPauseMeta(context, item, false);
	}

	/** 根据联网状态决定是否重新开始下载 */
	public int novelResuemMeta(final Context context, final DownLoadWrapper item,
			boolean fromUser) {

		// The Bundle key "allow" carries the decision: 1 on Wi-Fi, 0 with no connection, and on
		// mobile data 1 only if the row's allow_3g or the novel preference permits. When allowed,
		// the row goes back to status 1 and is enqueued. The result is always 1.
		Bundle info = WebConnectionDetector.detectWeb(context , new WebConnectionDetector.WebConnectionListener() {

					@Override
					public void onWifiConnectionAvaliable(Bundle info) {
						info.putInt("allow", 1);
					}

					@Override
					public void onNoAvaliableConnection(Bundle info) {
						info.putInt("allow", 0);
					}

					@Override
					public void onMobileConnectionAvaliable(Bundle info) {
						if (item.getAllow_3g()==1 || NovelJPrefreUtil.getInstance(context).getIntValue(
								"int_mobile_down", 0) == 1) {
							info.putInt("allow", 1);
						}else{
							info.putInt("allow", 0);
						}
					}
				});
		int num = 1;

		if (info.getInt("allow") == 1) {
			DownLoadWrapperTable.getInstance(context).novelUpdateStatusByIds(
					item.getNovel_id(), item.getNovel_volume_id(),
					item.getNovel_chapter_id(), 1);
			
			novelStartMeta(context, item);
		}

		return num;
	}

	public int novelResuemMeta(Context context, DownLoadWrapper item) {
		return novelResuemMeta(context, item, false);
	}

	/**
	 * delRecord true removes the file, the transfer and the row; false keeps the row and only
	 * removes the file and cancels the transfer.
	 */
	public void novelFailedMeta(Context context, DownLoadWrapper item,boolean delRecord) {
		if(delRecord){
			novelRemoveDownLoadCompletely(context, item);
		}else{
			clearDownLoadFile(item);
		}
	}

	public void novelUserPauseAll(Context context, OnOprationComplete liComplete) {
	    // Both lists are null-checked. Each unfinished novel gets a kind-1 pause-all marker and
	    // leaves the run queue. Each status-2 novel row then goes through novelPauseMeta, losing
	    // its partial file and moving to status 4.
	    List<DownLoadWrapper> unwrappers = DownLoadWrapperTable
                .getInstance(context).novelGetUnCompleteCartoonWorks();
	    if(unwrappers != null){
	        for (int i = 0; i < unwrappers.size(); i++) {
	            PauseAllWorkWrapperTable.getInstance(context).addRecord(Integer.parseInt(unwrappers.get(i).getNovel_id()), 1); // 默认暂停所有
	            DownWorkWrapperTable.getInstance(context).removeRecord(Integer.parseInt(unwrappers.get(i).getNovel_id()), 1); // 从当前运行队列中移出
	        }
	    }
		List<DownLoadWrapper> running = DownLoadWrapperTable
				.getInstance(context).novelGetWrapperByStatus(2);
		if(running != null){
		    for (int i = 0; i < running.size(); i++) {
	            DownWorkWrapperTable.getInstance(context).removeRecord(
	                    running.get(i));
	            novelPauseMeta(context, running.get(i));
	        }
		}
		if (liComplete != null) {
			liComplete.onComplete(0);
		}
	}

	public void novelUserResumeAll(Context context,
			OnOprationComplete liComplete) {
	    // Clears every kind-1 marker, then resumes with startOneOnNoRunning true.
	    PauseAllWorkWrapperTable.getInstance(context).removeAll(1); // 还原到默认未暂停状态
	    novelUserResumeAll(context,true,liComplete);
	}
	
	public void novelUserResumeAll(Context context,boolean startOneOnNoRunning,
			OnOprationComplete liComplete) {
		// Resumes every status-2 novel row through novelResuemMeta, which checks the network for
		// each row. Otherwise the first row with status 4 or 32 is resumed. Failing that, if
		// allowed, the first status-1 row is enqueued without a network check.
		List<DownLoadWrapper> runningWrappers = DownLoadWrapperTable
				.getInstance(context).novelGetWrapperByStatus(2);
		if (runningWrappers != null && runningWrappers.size() > 0) {
			for (int i = 0; i < runningWrappers.size(); i++) {
				novelResuemMeta(mContext, runningWrappers.get(i));
			}
		} else {
			List<DownLoadWrapper> pause = DownLoadWrapperTable.getInstance(
					context).novelGetWrapperByStatus(4, 32);
			if (pause != null && pause.size() > 0) {
			    novelResuemMeta(context, pause.get(0));
			} else {
			    if(startOneOnNoRunning){
				DownLoadWrapper wrapper = DownLoadWrapperTable.getInstance(
						context).novelGetOneWrapperByStatus(1);
				if (wrapper != null) {
				    novelStartMeta(mContext, wrapper);
				}
			    }
			}
		}
	}

	/**
	 * 小说下载失败操作
	 * @param context
	 * @param wrapper
	 */
	public void novelOnDownLoadFailedOpration(Context context,
			DownLoadWrapper wrapper) {
		// At retry 0, the file is cleared, retry becomes 1 and the status returns to 1 for one
		// more try; at retry 1 or more, the chapter is removed completely. Either way
		// novelStartDownLoad then looks for work; unlike the comic handler, no pause-all marker is
		// checked.
		if(wrapper.getRetry() < RETRY_AMOUNT){
			DownLoadItemManager.getInstatnce(context).novelFailedMeta(context, wrapper,false);
			
			DownLoadWrapperTable.getInstance(context).publicUpdateRetryByWrapper( wrapper, wrapper.getRetry() + 1);
			DownLoadWrapperTable.getInstance(context)
			.novelUpdateStatusByIds(wrapper.getNovel_id(),wrapper.getNovel_volume_id(),wrapper.getNovel_chapter_id(), 1);
		}else{
			DownLoadItemManager.getInstatnce(context).novelFailedMeta(context, wrapper,true);
		}
		DownLoadItemManager.getInstatnce(context).novelStartDownLoad(context, wrapper.getNovel_id());
	}
	
	
	/**
	 * 由于程序错误导致的操作失败 提示用户
	 */
	public void showOprationFailedHint() {
		// Uses the stored application context, so it can be called without an Activity.
		AlertManager.getInstance().showHint(mContext,AlertManager.HintType.HT_FAILED, mContext.getString(R.string.download_opration_failed));
	}

	public String getTempDownLoadLocalPath(DownLoadWrapper item) {
		// Temp directory plus the type's file name: the zip name for type 0 and the text name for
		// any other type.
		return (item.getType() == 0) ?
				ApplicationData.getTempDir() + getLocalName(item) :
				ApplicationData.getTempDir() + novelGetLocalName(item);
	}
	/**
	 * 目的地的下载路径
	 * @param item
	 * @return
	 */
	public String getDestanationDownLoadPath(DownLoadWrapper item) {

		// The base path from preferences gets a DownLoad subfolder for type 0 and a Document
		// subfolder for any other type, and the folder chain is created if missing. For example,
		// type 0, comic 123, chapter 45 ends in DownLoad/123_45.zip.
		boolean isCartoon = (item.getType() == 0);
		String base = JPrefreUtil.getInstance(mContext).getDownload_base_path();
		if (isCartoon) {
			base+="dmzj/DownLoad/";
		}else{
			base+="dmzj/Document/";
		}
		File baseFile = new File(base);
		if(!baseFile.exists()){
			baseFile.mkdirs();
		}
		String targePath = base + (isCartoon ? getLocalName(item) : novelGetLocalName(item));
		return  targePath;
	}
	
	public long enqueDownLoad(Context context, DownLoadWrapper item) {

		// Returns 0 when space is short, after a storage-full notification; otherwise it returns
		// the row's local id, which also serves as the download id.
		long ret = -1;
		String localFiel = getDestanationDownLoadPath(item);
		// Required space is three times the chapter's file size for comics, so a 4 MB chapter
		// needs 12 MB free; novels need a flat 10485760 bytes, which is 10 MB.
		boolean spaceEnough = isSpaceEnough((item.getType() == 0)?item.getFilesize()*3L : 10485760L);
		if (!spaceEnough) {

			AppNotificationMgr.notifyStorageFull(mContext);
			ret = 0;
		}else{
			// 启动前 先加到 该进入运行的队列中
			DownWorkWrapperTable.getInstance(context).addRecord(item);
			File lFile = new File(localFiel);
			// A comic file is kept only when the manager reports status 4 for this id; any other
			// status deletes it. Novel files are always deleted before the start.
			if(item.getType() == 0){
				if (GYDownLoadManagerPro.get(context).getStatusById(
					item.get_id()) != 4) { //检测状态是否属于暂停
					if (lFile.exists()) {
						lFile.delete();
					}
				}
			}else{
				if (lFile.exists()) {
					lFile.delete();
				}
			}

			// The local path is stored on the row before the transfer keyed by the same id is
			// started.
			DownLoadWrapperTable.getInstance(context).updateLocalPathById(
					item.get_id(), lFile.toString());
				GYDownLoadManager.get(mContext).startDownLoad(
						item.get_id());

			ret = item.get_id();
			
		}
		return ret;

	}

	public boolean isSpaceEnough(long size) {

		// Free space is checked at the download base path from preferences, not at the temp
		// directory.
		return ApplicationData
				.isStoredToPathEnough(JPrefreUtil.getInstance(mContext)
						.getDownload_base_path(), size);
	}

	public boolean isMobileAllowDataTransfer(Context context,
			DownLoadWrapper wrapper) {
		
		// A row-level allow_3g of 1 always permits mobile data. Otherwise the preference decides:
		// the novel preference (default 0) for type 1, and the comic preference for any other
		// type.
		boolean allow = false;
		if(wrapper.getType() == 1){
			allow = wrapper.getAllow_3g() == 1
					|| NovelJPrefreUtil.getInstance(context).getIntValue(
							"int_mobile_down", 0) == 1;
		}else{
			allow = wrapper.getAllow_3g() == 1
					|| JPrefreUtil.getInstance(context).getMobileDownLoad() == 1;
		}
		return allow;
	} 


	/**
	 * Example: comic 123, chapter 45 gives 123_45.zip.
	 */
	public static String getLocalName(DownLoadWrapper wrapper) {

		return wrapper.getCommic_id() + "_" + wrapper.getChapterid() + ".zip";
	}
	
	public static String novelGetLocalName(DownLoadWrapper wrapper) {
		return novelGetLocalName(wrapper.getNovel_id(),
				wrapper.getNovel_volume_id(), wrapper.getNovel_chapter_id());
	}

	/**
	 * Example: novel 7, volume 2, chapter 88 gives 7_2_88.txt.
	 */
	public static String novelGetLocalName(String nid,String vid,String cid) {
		return nid + "_" + vid + "_" + cid + ".txt";
	}

	public GYDownLoadManagerPro getDownloadManagerPro() {
		return downloadManagerPro;
	}

	/**
	 * Result codes for operation callbacks; the batch and delete paths pass 0, which equals
	 * CODE_SUCCESS.
	 */
	public interface OnOprationComplete {
		int CODE_SUCCESS = 0;
		int CODE_FAILED = 1;
		void onComplete(int code);
	}

	/**
	 * The pattern 0.## keeps at most two decimals and drops trailing zeros, so 1.50 prints as 1.5.
	 */
	static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("0.##");
	public static CharSequence getAppSize(long size) {

		// Zero or a negative size gives 0M. Otherwise the unit steps at 1048576 and 1024 bytes:
		// 1572864 gives 1.5M, 2048 gives 2K, and 500 gives 500B.
		return (size <= 0) ? "0M" :
			(size >= MB_2_BYTE) ?
				new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format((double) size / MB_2_BYTE))
				.append("M"):
				(size >= KB_2_BYTE) ?
					new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format((double) size / KB_2_BYTE))
					.append("K"):
						(size + "B") ;
	}
	public static String getNotiPercent(long progress, long max) {
		// Non-positive progress or max gives 0%, and progress above max is capped at 100%.
		// Otherwise the ratio is truncated: 30 of 120 gives 25%, and 119 of 120 gives 99%.
		int rate = (progress > 0 && max > 0) ? ((progress > max) ? 100:
			(int)(((double)progress/max) * 100)):0;
			return new StringBuilder(16).append(rate).append("%").toString();
	}

	public GYDownLoadManager getDownloadManager() {
		return downloadManager;
	}

	/**
	 * 清空文件 无论是小说 漫画都能使用
	 * 
	 * @param item
	 * @return
	 */
	public int clearDownLoadFile(DownLoadWrapper item) {

		int num = 1;
		// A null item does nothing. A null local path is replaced with an empty string because new
		// File(null) throws. The transfer is cancelled whether or not a file existed, and the
		// result is always 1.
		if (item != null) {
			File f = new File((item.getLocalpath() == null) ? ""
					: item.getLocalpath());
			if (f.exists()) {
				f.delete();
			}
			downloadManager.cancelDownLoad(item.get_id());
		}
		return num;
	}

	/**
	 * 检测下载管理器中该任务的状态是否为 8
	 * 
	 * @param context
	 * @param downloadId
	 * @return
	 */
	public boolean validDownload(Context context, long downloadId) {
		// The context argument is not used; only the Pro manager's status for the id counts.
		return downloadManagerPro.getStatusById(downloadId) == 8;
	}

	/**
	 * 检测当前网络状态是否支持下载
	 * 
	 * @param context
	 * @return
	 */
	public static boolean validNetStatus(Context context) {
		// Returns false, with a failure hint, when the network state is 0, or when the type name
		// is "3g" and the comic mobile-download preference is 0; both checks always run, so two
		// hints can be shown.
		boolean valid = true;
		if (NetworkUtils.getNetworkState(context) == 0) {
			AlertManager.getInstance().showHint(context,
					AlertManager.HintType.HT_FAILED,
					context.getString(R.string.txt_net_invalid));
			valid = false;
		}
		if ("3g".equals(NetworkUtils.getNetworkTypeName(context))) {
			if (JPrefreUtil.getInstance(context).getMobileDownLoad() == 0) {
				AlertManager.getInstance().showHint(context,
						AlertManager.HintType.HT_FAILED,
						context.getString(R.string.download_3g_notallow));
				valid = false;
			}

		}
		return valid;
	}
	

}
