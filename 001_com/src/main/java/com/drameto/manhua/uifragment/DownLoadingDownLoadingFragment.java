/*
 * Shows the unfinished chapter downloads of one comic in a ListView and keeps that list in step
 * with the download store. reloadData reads the unfinished rows from DownLoadWrapperTable, sorts
 * them by chapter order and hands them to DownLoadWrapperAdapter. Three ContentObservers,
 * registered in onCreate and unregistered in onDestroy, then react to update, status and delete
 * notifications. The owner activity drives manage mode through manage and the arrenge_ methods.
 * The fragment reports selection counts, finished items and an empty list back through the handler
 * given to setOwnerActivityHandler. Each wrapper's tag 51 holds its selection flag.
 */
package com.drameto.manhua.uifragment;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drameto.manhua.adapter.DownLoadWrapperAdapter;
import com.drameto.manhua.apputils.DownLoadItemManager;
import com.drameto.manhua.apputils.EventAttackInterrupter;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.dbabst.db.PauseAllWorkWrapperTable;
import com.drameto.manhua.download.NotifyChangedHelper;
import com.drameto.manhua.ui.DownLoadLoadingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownLoadingDownLoadingFragment extends StepFragment implements DownLoadLoadingActivity.DownLoadOprationAbstract{ 
	public static final String TAG = "DownLoadingDownLoadingFragment";
	private DownLoadWrapperAdapter mDownLoadWrapperAdapter;
	private ListView listView;
	//正在下载列表
	private List<DownLoadWrapper> downloadingWrappers;
	/**
	 * Comic id, read from the fragment arguments on the first reload and kept afterwards;
	 * removeAllPauseDistinct parses it as an int.
	 */
	private String commic_id;
	private DownloadChangeObserver downloadObserver;
	private DownLoadDownLoadStatusObserVer statusObserVer;
	private DownLoadDownLoadDeleteObserVer deleteObserVer;
	/**
	 * Handler of the hosting activity. arrenge_del, arrenge_complete, select_action and the 86/87
	 * message path use it directly, so setOwnerActivityHandler has to be called before any of them
	 * run.
	 */
	private Handler mOwnerActivityHandler;

	/*界面前进提示消息*/
	private void showEventPreventProgressBar()
	{
		//当前界面如果已销毁，消息不显示
		if(!this.isDetached())
		{
			EventAttackInterrupter.showEventPreventHintProgress(getActivity(),DownLoadingDownLoadingFragment.this.getDefaultHandler());
		}
	}
	
	/**是否全部已选*/
	private boolean select_all = false;
/****************管理控制动作*******************/
	//管理-》开始下载动作
	public void control_start_all() {
		
	}
	//管理-》添加下载动作
	public void control_append() {
		
	}
	//管理-》暂停所有
	public void control_pause_all() {
		
	}
	//管理-》目录
	public void control_dir() {
		
	}
/****************业务控制动作*******************/
	//管理动作-》删除已选
	public void arrenge_del() {
		// Collects every wrapper whose tag 51 is true; manage, setAllStatus and arrenge_complete
		// write that flag.
		final List<DownLoadWrapper> del_list=new ArrayList<DownLoadWrapper>();
		for(int i=0;i<downloadingWrappers.size();i++)
		{
			if((Boolean)downloadingWrappers.get(i).getTag(51))
			{
				del_list.add(downloadingWrappers.get(i));
			}
		}
		// When nothing is selected, no request goes to DownLoadItemManager, but select_all is
		// still reset and a count is still sent below.
		if(del_list.size()>0)
		DownLoadItemManager.getInstatnce(getActivity()).userBatchRemoveDownLoad(getActivity(), del_list, false,new DownLoadItemManager.OnOprationComplete() {
			// Runs when the batch removal reports back; only then are the removed wrappers dropped
			// from the local list and the adapter redrawn.
			@Override
			public void onComplete(int vaule) {
				for(int i=0;i<downloadingWrappers.size();i++)
				{
					downloadingWrappers.removeAll(del_list);
				}
				mDownLoadWrapperAdapter.notifyDataSetChanged();
			}
		});
		select_all=false;
		// The count is taken from downloadingWrappers as it stands when the removal is requested.
		mOwnerActivityHandler.sendMessage(DownLoadLoadingActivity.toolGetRefreshSelCountMsg(getSelectedChapterCount()));
	}
	//管理动作-》在【全选】和【取消全选】两个状态间切换
	public void arrenge_select() {
		select_action();
	}
	//管理动作-》完成按钮（退出管理）
	public void arrenge_complete() {
		// Leaving manage mode turns editing off and clears every flag, so the activity is sent a
		// count of 0.
		mDownLoadWrapperAdapter.enableEdit(false);
		for(int i=0;i<downloadingWrappers.size();i++)
		{
			downloadingWrappers.get(i).setTag(51, false);
		}
		select_all=false;
		mOwnerActivityHandler.sendMessage(DownLoadLoadingActivity.toolGetRefreshSelCountMsg(getSelectedChapterCount()));
	}
	//其他动作-》管理
	public void manage() {
		// Every flag starts false when manage mode opens, so earlier choices do not carry over.
		for(int i=0;i<downloadingWrappers.size();i++)
		{
			downloadingWrappers.get(i).setTag(51, false);
		}
		mDownLoadWrapperAdapter.enableEdit(true);
	}

	@Override
	public Handler getFragmentSelfHandler() {
		return getDefaultHandler();
	}
	public void setOwnerActivityHandler(Handler mOwnerActivityHandler) {
		this.mOwnerActivityHandler = mOwnerActivityHandler;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		downloadObserver=new DownloadChangeObserver();
		statusObserVer=new DownLoadDownLoadStatusObserVer();
		deleteObserVer=new DownLoadDownLoadDeleteObserVer();
		// All three observers use notifyForDescendants true, so notifications on child URIs
		// carrying id and type query parameters reach them as well.
		getActivity().getContentResolver().registerContentObserver(NotifyChangedHelper.CONTENT_URI_UPDATE, true, downloadObserver);
		getActivity().getContentResolver().registerContentObserver(NotifyChangedHelper.CONTENT_URI_STATUS_ALTERED, true, statusObserVer);
		getActivity().getContentResolver().registerContentObserver(NotifyChangedHelper.CONTENT_URI_ITEM_DELETED, true, deleteObserVer);
	}
	@Override
	protected View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The list view is built in code, with 10dp side padding, 5dp top and bottom padding and
		// no divider height.
		listView=new ListView(getActivity());
		listView.setPadding(dip2px(getActivity(), 10),dip2px(getActivity(), 5),dip2px(getActivity(), 10),dip2px(getActivity(), 5));
		listView.setDividerHeight(0);
		return listView;
	}
	@Override
	protected void findViews() {
		
	}

	@Override
	protected void initData() {
		reloadData();
	}
	private void reloadData() {
		// The argument is read only while no id is held, so later reloads keep the first id. With
		// no id, nothing is loaded and the list view gets no adapter.
		commic_id=commic_id==null?getArguments().getString(INTENT_EXTRA_COMMIC_ID):commic_id;
		if(commic_id!=null){
			// Each reload replaces both the list and the adapter instance.
			downloadingWrappers=DownLoadWrapperTable.getInstance(getActivity()).getCommicUnCompleteWrapper(commic_id);
			reSortDownLoadWrapers();
			mDownLoadWrapperAdapter=new DownLoadWrapperAdapter(getActivity(),getDefaultHandler(), commic_id);
			mDownLoadWrapperAdapter.reLoad(downloadingWrappers);
			listView.setAdapter(mDownLoadWrapperAdapter);
		}
	}

	public static final String INTENT_EXTRA_COMMIC_ID = "intent_extra_commic_id";
	public static final int MSG_WHAT_ALLDOWNLOAD_COMPLETE=38001;
	/**
	 * 暂停所有状态刷新.
	 */
	public static final int MSG_WHAT_REFRESH_PAUSE_ALL_STATUS=38002;
	/**
	 * Adds the new wrappers, re-sorts the whole list and asks DownLoadItemManager to start
	 * downloads for the comic of the first appended item. appends must be non-empty, and
	 * reloadData must already have created the adapter.
	 */
	public void appendDownLoading(List<DownLoadWrapper> appends)
	{
		if(downloadingWrappers==null)
		{
			downloadingWrappers=new ArrayList<DownLoadWrapper>();
		}
		downloadingWrappers.addAll(appends);
		reSortDownLoadWrapers();
		//开始下载新加入的下载队列
		mDownLoadWrapperAdapter.reLoad(downloadingWrappers);
		mDownLoadWrapperAdapter.notifyDataSetChanged();
		DownLoadItemManager.getInstatnce(getActivity()).startDownLoad(getActivity(),appends.get(0).getCommic_id());
	}
	private void reSortDownLoadWrapers() {
		Collections.sort(downloadingWrappers, new Comparator<DownLoadWrapper>() {
			@Override
			public int compare(DownLoadWrapper arg0,DownLoadWrapper arg1) {
				// Sorts ascending by chapter order. For orders 3 and 5 the result is 3-5 = -2, so
				// order 3 comes first. The difference is cast to int.
				return (int)(arg0.getChapter_order()-arg1.getChapter_order());
			}
		});
	}
	/**
	 * Does nothing when the list is null or empty.
	 */
	private void setAllStatus(boolean sel)
	{
		//设置所有章节的选中状态
		if(downloadingWrappers!=null&&downloadingWrappers.size()>0)for(int i=0;i<downloadingWrappers.size();i++)
		{
			downloadingWrappers.get(i).setTag(51, sel);
		}
	}
	/**
	 * Toggles on select_all. The first call marks every item and sends the activity a status
	 * message with false; the next call clears them all and sends true. Each call ends by sending
	 * the new count, so with 4 items the activity gets 4 and then 0.
	 */
	private void select_action()
	{
		//第一次全部选中，第2次取消全选
		if(!select_all)
		{
			setAllStatus(true);
			mDownLoadWrapperAdapter.notifyDataSetChanged();
			Message massage=DownLoadLoadingActivity.toolGetRefreshSelUselStatusMsg(false);
			mOwnerActivityHandler.sendMessage(massage);
			select_all=true;
		}
		else
		{
			setAllStatus(false);
			mDownLoadWrapperAdapter.notifyDataSetChanged();
			Message massage=DownLoadLoadingActivity.toolGetRefreshSelUselStatusMsg(true);
			mOwnerActivityHandler.sendMessage(massage);
			select_all=false;
		}
		//update select chapter count
		mOwnerActivityHandler.sendMessage(DownLoadLoadingActivity.toolGetRefreshSelCountMsg(getSelectedChapterCount()));
	}
	/**
	 * Counts wrappers whose tag 51 is true and returns 0 for a null list. Every tag must already
	 * hold a Boolean, because it is cast and unboxed.
	 */
	private int getSelectedChapterCount() {
		int count=0;
		if(downloadingWrappers!=null)
		for (int i = 0; i < downloadingWrappers.size(); i++) {
			if((Boolean)downloadingWrappers.get(i).getTag(51))count++;
		}
		return count;
	}
	@Override
	protected void setListener() {
		
	}
	@Override
	public void free() {
		
	}
	@Override
	protected void onHandleMessage(Message msg) {
		// Message 85 carries the clicked DownLoadWrapper in obj, and its current status picks the
		// action. The start, resume and retry branches first clear the comic's pause-all record;
		// the pause branch does not.
		if(msg.what==85)
		{
			DownLoadWrapper model=(DownLoadWrapper)msg.obj;
			//暂停单个下载
			if(model.getStatus()==2)
			{
				DownLoadItemManager.getInstatnce(getActivity()).userPauseDownLoad(getActivity(), model);
				showEventPreventProgressBar();
			}
			//开始单个下载
			if(model.getStatus()==1)
			{
				removeAllPauseDistinct();
				DownLoadItemManager.getInstatnce(getActivity()).userStartDownLoad(getActivity(),model);
				showEventPreventProgressBar();
			}
			//单个继续下载
			if(model.getStatus()==4||model.getStatus()==32)
			{
				removeAllPauseDistinct();
				DownLoadItemManager.getInstatnce(getActivity()).userResumeDownLoad(getActivity(), model);
				showEventPreventProgressBar();
			}
			//单个出错重试.
			if(model.getStatus()==16)
			{
				removeAllPauseDistinct();
				DownLoadItemManager.getInstatnce(getActivity()).userRestartDownLoad(getActivity(), model);
				showEventPreventProgressBar();
			}
		}
		//更新选择数量
		if(msg.what==86||msg.what==87)
		{
			// Messages 86 and 87 only cause a fresh selected count to be sent to the activity.
			mOwnerActivityHandler.sendMessage(DownLoadLoadingActivity.toolGetRefreshSelCountMsg(getSelectedChapterCount()));
		}
		//完成管理
		if(msg.what==624404)
		{
			// Message 624404 leaves manage mode only when the adapter is in edit mode.
			if(mDownLoadWrapperAdapter.isEnableEidt())
			arrenge_complete();
		}
		//刷新暂停所有状态.
		if(msg.what==MSG_WHAT_REFRESH_PAUSE_ALL_STATUS)
		{
			// Redraws through the adapter's notifyDataSetChanged(boolean) overload.
			mDownLoadWrapperAdapter.notifyDataSetChanged(true); 
		}
	}
	private void removeAllPauseDistinct()
	{
		// Deletes this comic's pause-all record, with 0 as the second argument. commic_id must be
		// numeric, because Integer.parseInt throws otherwise. The adapter then rereads pause
		// status and redraws.
		PauseAllWorkWrapperTable.getInstance(getActivity()).removeRecord(Integer.parseInt(commic_id), 0);
		mDownLoadWrapperAdapter.refreshPauseStatus();
		mDownLoadWrapperAdapter.notifyDataSetChanged();
	}
	public void sendCompleteWrapper(DownLoadWrapper wrapper)
	{
		// A finished wrapper goes to the activity as message 624401 with the wrapper in obj.
		// Nothing is sent while no activity handler is set.
		if(mOwnerActivityHandler!=null){
		Message msg = Message.obtain();
		msg.what = 624401;
		msg.obj=wrapper;
		mOwnerActivityHandler.sendMessage(msg);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The observers are unregistered here, while getActivity still returns the host; a
		// fragment detaches only after onDestroy.
		unregistObserver();
	}
	class DownloadChangeObserver extends ContentObserver{
        public DownloadChangeObserver() {
            super(getDefaultHandler());
        }
        @Override
        public void onChange(boolean selfChange) {
            // The single-argument callback redraws the adapter for any change, provided the
            // adapter exists.
            if(mDownLoadWrapperAdapter!=null)mDownLoadWrapperAdapter.notifyDataSetChanged();      
        }
        @Override
        public void onChange(boolean selfChange, Uri uri) {
			// The URI must carry numeric id and type query parameters. Only type 0 triggers a
			// redraw; other types are ignored.
			final long id = Long.parseLong(uri.getQueryParameter("id"));
			final int type = Integer.parseInt(uri.getQueryParameter("type"));
			if (type == 0) {
				if(mDownLoadWrapperAdapter!=null)mDownLoadWrapperAdapter.notifyDataSetChanged();
			}
        }
    }
	class DownLoadDownLoadStatusObserVer extends ContentObserver{
		
		public DownLoadDownLoadStatusObserVer()
		{
			super(getDefaultHandler());
		}
		@Override
        public void onChange(boolean selfChange) {
			
        }
        @Override
        public void onChange(boolean selfChange, Uri uri) {
        	// Parsing and the status check are posted to the default handler, so they run after
        	// this callback returns. Only type 0 reaches checkStatusAndOpration.
        	Runnable runnable=new  Runnable() {
				@Override
				public void run() {
					final long id =Long.parseLong(uri.getQueryParameter("id"));
					final int type =Integer.parseInt(uri.getQueryParameter("type"));
					if(type==0){
						checkStatusAndOpration(id);
					}
				}
			};
			getDefaultHandler().post(runnable);
        }
	}
	class DownLoadDownLoadDeleteObserVer extends ContentObserver{
		
		public DownLoadDownLoadDeleteObserVer()
		{
			super(getDefaultHandler());
		}
		@Override
        public void onChange(boolean selfChange) {
			
        }
        @Override
        public void onChange(boolean selfChange, Uri uri) {
	    	// For type 0, the wrapper with that local id is removed from the list if it is
	    	// present, and the adapter is redrawn in either case.
	    	Runnable runnable=new  Runnable() {
				@Override
				public void run() {
					final long id = Long.parseLong(uri.getQueryParameter("id"));
					final int type = Integer.parseInt(uri.getQueryParameter("type"));
					if(type==0)
					{
						DownLoadWrapper wrapper=getActiveWrapper(id);
						if(wrapper!=null&&downloadingWrappers!=null)
						{
							downloadingWrappers.remove(wrapper);
						}
						mDownLoadWrapperAdapter.notifyDataSetChanged();
					}
				}
			};
			getDefaultHandler().post(runnable);
        }
	}
	private void unregistObserver()
	{
		getActivity().getContentResolver().unregisterContentObserver(downloadObserver);
		getActivity().getContentResolver().unregisterContentObserver(statusObserVer);
		getActivity().getContentResolver().unregisterContentObserver(deleteObserVer);
	}
	
	/**
	 * Reads the stored row by local id and copies its status onto the matching in-memory wrapper;
	 * nothing happens unless both exist. Status 8 removes the wrapper, passes it to
	 * sendCompleteWrapper and reloads the adapter. For example, when the last remaining item
	 * reaches 8, the list size becomes 0 and checkDownLoadWrapperStatusActions sends
	 * MSG_WHAT_ALLDOWNLOAD_COMPLETE.
	 */
	private void checkStatusAndOpration(long id)
	{
		DownLoadWrapper wrapper=DownLoadWrapperTable.getInstance(getActivity()).getByLocalId(id);
		//先取到当前可操作的项
		DownLoadWrapper active_wrapper=getActiveWrapper(id);
		if(wrapper!=null&&active_wrapper!=null){
			active_wrapper.setStatus(wrapper.getStatus());
			//下载完成则移出正在下载列表
			if(wrapper.getStatus()==8)
			{
				downloadingWrappers.remove(active_wrapper);
				sendCompleteWrapper(active_wrapper);
				mDownLoadWrapperAdapter.reLoad(downloadingWrappers);
				mDownLoadWrapperAdapter.notifyDataSetChanged();
			}
			mDownLoadWrapperAdapter.notifyDataSetChanged();
			checkDownLoadWrapperStatusActions();
		}
	}
	/**
	 * Linear search by get_id that returns the first match. It returns null when the list is null
	 * or empty, or holds no wrapper with that id.
	 */
	private DownLoadWrapper getActiveWrapper(long id)
	{
		DownLoadWrapper wrapper=null;
		if(downloadingWrappers!=null&&downloadingWrappers.size()>0)
		for(int i=0;i<downloadingWrappers.size();i++)
		{
			if(downloadingWrappers.get(i).get_id()==id){wrapper= downloadingWrappers.get(i);break;}
		}
		return wrapper;
	}
	private void checkDownLoadWrapperStatusActions() {
		if(mOwnerActivityHandler!=null)
		{
			// Only a non-null list that is empty counts as finished; a null list sends nothing.
			if(downloadingWrappers!=null&&downloadingWrappers.size()==0)
			{
				mOwnerActivityHandler.sendEmptyMessage(MSG_WHAT_ALLDOWNLOAD_COMPLETE);
			}
		}
	}
}
