/*
 * Shows a pull-to-refresh list of reading history entries, for comic records when the type
 * argument is "0" and novel records otherwise, and lets the user continue reading, open a title,
 * or select and delete entries. Subclasses supply the entries through getData, start loading
 * through doRefresh and remove records through deleteWorks. initData reads the type, fills
 * mHistories, binds the adapter and then calls doRefresh. Selection lives on each entry as tag
 * 786; it is counted by getLockedCount and reported to ownerHandler as message 4629.
 */
package com.drameto.manhua.uifragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.drameto.manhua.R;
import com.drameto.manhua.adapter.ReadHistoryAdapter;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.apputils.WebConnectionDetector;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.base.pull.PullToRefreshBase;
import com.drameto.manhua.base.pull.PullToRefreshListView;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.bean.ReadHistory4Novel;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.ReadHistoryAbstract;
import com.drameto.manhua.dbabst.db.ComicCacheBeanTable;
import com.drameto.manhua.dbabst.db.NovelChapterCacheBeanTable;
import com.drameto.manhua.dbabst.db.ReadHistory4NovelTable;
import com.drameto.manhua.dbabst.db.ReadHistory4NovelTableRemotable;
import com.drameto.manhua.dbabst.db.ReadHistoryTable;
import com.drameto.manhua.dbabst.db.ReadHistoryTableRemotable;
import com.drameto.manhua.views.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class ReadRecordFragmentAbstract extends StepFragment {
	public static final String INTENT_EXTRA_TYPE = "intent_extra_type";
	public static final int MSG_WHAT_SELECT_COUNT = 0x263;
	protected PullToRefreshListView mListView;
	
	private TextView txt_warning;
	protected String intent_extra_type;
	
	protected ReadHistoryAdapter mAdapter = null;
	/**
	 * Entries currently shown. Every reload replaces the whole list and passes it to the adapter
	 * through reLoad, so any change to it must be followed by reLoad or notifyDataSetChanged to
	 * reach the screen.
	 */
	protected List<ReadHistoryAbstract> mHistories = new ArrayList<ReadHistoryAbstract>();
	
	
	/**
	 * Target of sendLockMsg. It must be set through setOwnerHandler before any selection change,
	 * because sendLockMsg uses it without a null check.
	 */
	public Handler ownerHandler;

	@Override
	protected View createContent(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_readhistory_list, null);
		
		mListView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
		txt_warning = (TextView)v.findViewById(R.id.txt_warning);
		mListView.getRefreshableView().setSelector(R.drawable.trans_pic);
		mListView.getRefreshableView().setDividerHeight(0);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		// The adapter is built here but only attached to the list in initData. It receives the
		// same default handler that the browse-history dialog gets.
		mAdapter = new ReadHistoryAdapter(getActivity(),
				getDefaultHandler());
		// The flag comes from hiddenCloudIcon, which subclasses may override; this class returns
		// true.
		mAdapter.hiddenCloudIcon(this.hiddenCloudIcon());
		return v;
	}

	@Override
	protected void findViews() {
		
	}

	@Override
	protected void initData() {
		// The type argument must be present, since most branches call equals on it directly. "0"
		// selects the comic tables; anything else selects the novel tables.
		this.intent_extra_type = getArguments().getString(ReadRecordFragmentAbstract.INTENT_EXTRA_TYPE);
		mHistories = getData();
		mListView.setAdapter(mAdapter);
		mAdapter.reLoad(mHistories);
		mAdapter.notifyDataSetChanged();
		// Sets the empty warning and ends any refresh animation before doRefresh possibly starts a
		// new one.
		this.validDataValiable();
		this.doRefresh();
	}
	
	/**
	 * Rereads the local record for the given book id, copies its reading position into the
	 * matching list entry and redraws. Nothing is copied when either the record or the matching
	 * entry is missing, but the list is still redrawn.
	 */
	public void updateItem(String intent_extra_type,String id)
	{
		ReadHistory chapterReadHistory = null;
		ReadHistory4Novel readHistory4Novel = null;
		
		String proc_bookid;
		if(intent_extra_type.equals("0"))
		{
			chapterReadHistory = ReadHistoryTable.getInstance(getActivity()).getRecordByBookId(id);
			proc_bookid = chapterReadHistory != null ? chapterReadHistory.getBookid() : null;
		}
		else
		{
			readHistory4Novel = ReadHistory4NovelTable.getInstance(getActivity()).getRecordByBookId(id);
			proc_bookid = readHistory4Novel != null ? readHistory4Novel.getNovel_id() : null;
		}
		
		ReadHistoryAbstract history = null;
		for (int i = 0; i < mHistories.size(); i++) {
			if (mHistories.get(i).equals(proc_bookid)) {
				history = mHistories.get(i);
				break;
			}
		}

		// Comic entries use the four-argument updateReadpage with 1 when isLocal is true and the
		// three-argument form otherwise. Novel entries have a single form and are only updated for
		// type "1".
		if (intent_extra_type.equals("0") && chapterReadHistory != null && history != null)
			if (this.isLocal()) {
				ReadHistoryAbstract.updateReadpage(getActivity(), history, chapterReadHistory, 1);
			} else {
				ReadHistoryAbstract.updateReadpage(getActivity(), history, chapterReadHistory);
			}
		else if (intent_extra_type.equals("1") && readHistory4Novel != null
				&& history != null) {
			ReadHistoryAbstract.updateReadpage(history, readHistory4Novel);
		}

		mAdapter.notifyDataSetChanged();
	}
	
	public abstract List<ReadHistoryAbstract> getData();
	
	public abstract void doRefresh();

	/**
	 * Shows the warning only for an empty list, and always stops the pull-to-refresh animation, so
	 * it also serves as the end of every reload.
	 */
	protected void validDataValiable() {
		if(mHistories.size() == 0)
		{
			txt_warning.setVisibility(View.VISIBLE);
		}
		else
		{
			txt_warning.setVisibility(View.GONE);
		}
		mListView.onRefreshComplete();
		
	}
	
	
	public boolean hiddenCloudIcon()
	{
		return true;
	}

	public void setOwnerHandler(Handler mHandler) {
		this.ownerHandler = mHandler;
	}

	@Override
	protected void setListener() {
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						// Pull-down here only rereads through getData and redraws; the remote
						// subclass replaces this listener with one that syncs first.
						mHistories = getData();
						mAdapter.reLoad(mHistories);
						mAdapter.notifyDataSetChanged();
						validDataValiable();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase refreshView) {

					}
				});
	}

	@Override
	public void free() {

	}

	@Override
	protected void onHandleMessage(Message msg) {
		// Message codes: 4629 re-sends the selection count, 4630 continues reading an entry, 4627
		// opens a browse-history dialog for an entry id, and 4628 opens the title through
		// AppBeanUtils according to the current type.
		switch (msg.what) {
		case 4629:
			sendLockMsg();
			break;
		case 4630:
			String con_id = msg
			.getData()
			.getString(
					"msg_bundle_key_sub_id");
			String con_title = msg
			.getData()
			.getString(
					"msg_bundle_key_sub_title");
			String con_progress = msg
			.getData()
			.getString(
					"msg_bundle_key_sub_proress");
			continueRead(con_id,con_progress);
			break;
		case 4627:
			String sub_id = msg
					.getData()
					.getString(
							"msg_bundle_key_sub_id");
			String sub_title = msg.getData().getString(
					"msg_bundle_key_sub_title");

			CommonDialog diaolg = new CommonDialog(getActivity(),
					getDefaultHandler(),
					CommonDialog.DIALOG_TYPE.DIALOG_BROWSE_HISTORY);
			Bundle cBundle = new Bundle();
			// The dialog receives the entry id under the key obj_id.
			cBundle.putString("obj_id", sub_id);
			diaolg.showDialog(cBundle);
			break;
		case 4628:
			String click_id = msg
					.getData()
					.getString(
							"msg_bundle_key_sub_id");
			String click_name = msg
					.getData()
					.getString(
							"msg_bundle_key_sub_title");
			if(intent_extra_type.equals("0"))
				AppBeanUtils.startCartoonInstruction(getActivity(),
					click_id,click_name);
			else
				AppBeanUtils.startNovelInstructionFromContext(getActivity(),
						click_id,click_name);
			break;
		}
	}


	/**
	 * Collects every entry whose tag 786 is true, both as beans and as an id array, and passes
	 * them to deleteWorks. Nothing happens when no entry is selected.
	 */
	public void arrenge_del()
	{
		boolean novel;
		try {
			// A null type falls into the novel branch here.
			if(intent_extra_type != null && intent_extra_type.equals("0"))
				novel = false;
			else
				novel = true;
		} catch (Exception e) {
			e.printStackTrace();
			novel = false;
		}
		
		List<ReadHistoryAbstract> removeBeans = new ArrayList<ReadHistoryAbstract>();
		int lockedCount = this.getLockedCount();
		int index = 0;
		if(lockedCount > 0)
		{
			// The array is sized by the count just taken, so index stays within it as long as the
			// tags do not change during this loop.
			String[] ids = new String[lockedCount];
			for (int i = 0; i < mHistories.size(); i++) {
				boolean isSelected = (Boolean)mHistories.get(i).getTag(786);
				if(isSelected)
				{
					ids[index] = mHistories.get(i).getId();
					index++;
					removeBeans.add(mHistories.get(i));
				}
			}
			deleteWorks(removeBeans, novel, ids);
		}
	}
	
	public abstract boolean isLocal();
	
	/**
	 * Counts entries whose tag 786 is true. Every entry must carry a Boolean under that tag, since
	 * a missing value cannot be unboxed.
	 */
	public int getLockedCount()
	{
		int result_total = 0;
		for (int i = 0; i < mHistories.size(); i++) {
			// tag 786 为选中状态
			boolean isSelected = (Boolean)mHistories.get(i).getTag(786);
			if(isSelected)
				result_total++;
		}
		return result_total;
	}
	
	/**
	 * For novels, a cached chapter list opens the reader at the stored chapter directly; otherwise
	 * the chapters are loaded first. For comics, a cache opens either the stored chapter or, with
	 * no record, an empty chapter id. Without a cache, the chapter loads only after a network
	 * check, and a hint is shown when there is no connection. Apart from the cached comic case,
	 * nothing opens when no stored record exists.
	 */
	private void continueRead(String con_id,String progress)
	{
		if(this.intent_extra_type.equals("1"))
		{
			// The record is reread from the database through getHistoryById, not taken from
			// mHistories.
			ReadHistoryAbstract tmp_history = this.getHistoryById(con_id);
			ReadHistory4Novel local_chapterReadHistory = null;
			if(tmp_history != null)
			{
				local_chapterReadHistory = tmp_history.getReadHistory4Novel();
			}
			
			if(NovelChapterCacheBeanTable.getInstance(getActivity()).getNovelCache(con_id) != null)
			{
				if(local_chapterReadHistory != null)
					AppBeanUtils.startNovelBrowse(getActivity(),
							local_chapterReadHistory.getChapter_name(),
							local_chapterReadHistory.getNovel_id(),
							local_chapterReadHistory.getVolume_id(),
							local_chapterReadHistory.getChapter_id());
			}
			else
			{
				if(local_chapterReadHistory != null)
					AppBeanUtils.loadNovelChaptersAndOpen(getActivity(),
						local_chapterReadHistory.getChapter_name(),
						local_chapterReadHistory.getNovel_id(),
						local_chapterReadHistory.getVolume_id(),
						local_chapterReadHistory.getChapter_id());
			}
		}
		else if(this.intent_extra_type.equals("0"))
		{
			ReadHistoryAbstract tmp_history = this.getHistoryById(con_id);
			ReadHistory local_chapterReadHistory = null;
			if(tmp_history != null)
			{
				local_chapterReadHistory = tmp_history.getReadHistory();
			}
			
			if(ComicCacheBeanTable.getInstance(getActivity()).getCommicCache(con_id) != null)
			{
				/**
				 * 有缓存时直接读取缓存
				 */
				if(local_chapterReadHistory != null)
					AppBeanUtils.openCartoonChapter(getActivity(), con_id,
						local_chapterReadHistory.getChapterid(),
						local_chapterReadHistory);
				else
					AppBeanUtils.openCartoonChapter(getActivity(), con_id,
							"",
							null);
			}
			else
			{
				if(local_chapterReadHistory != null)
				{
					// Copied into a final local because the anonymous listener cannot capture the
					// reassigned variable.
					final ReadHistory chapterHistory = local_chapterReadHistory;
					WebConnectionDetector.detectWeb(getActivity(), new WebConnectionDetector.WebConnectionListener() {
						
						@Override
						public void onWifiConnectionAvaliable(Bundle arg0) {
							// Wi-Fi and mobile connections load and open the chapter in the same
							// way.
							AppBeanUtils.loadCartoonAndOpen(getActivity(), con_id,
									chapterHistory.getChapterid(),true,chapterHistory);
						}
						
						@Override
						public void onNoAvaliableConnection(Bundle arg0) {
							AlertManager.getInstance().showHint(
									getActivity(),
									AlertManager.HintType.HT_FAILED,
									getString(R.string.detail_now_networkwarning));
						}
						
						@Override
						public void onMobileConnectionAvaliable(Bundle arg0) {
							AppBeanUtils.loadCartoonAndOpen(getActivity(), con_id,
									chapterHistory.getChapterid(),true,chapterHistory);
						}
					});
				}
			}
		}
	}
	
	/**
	 * Switches the adapter into edit mode. Any exception is printed and logged to Answers with its
	 * text instead of being thrown.
	 */
	public void onActionArrange()
	{
		try {
			if(mAdapter != null)
			{
				mAdapter.enableEdit(true);
				mAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Answers.getInstance().logCustom(new CustomEvent(ReadRecordFragmentAbstract.class.getSimpleName()).putCustomAttribute("name",""+e));
		}
	}
	/**
	 * Select-all toggle: when every entry is selected, all are cleared; otherwise all are set. For
	 * example, 5 entries with 3 selected become 5 selected, and 5 of 5 become 0. The new count is
	 * then reported to ownerHandler.
	 */
	public void arrenge_select() 
	{
		if(mAdapter != null)
		{
			if(mHistories.size() == this.getLockedCount())
			{
				for (int i = 0; i < mHistories.size(); i++) {
					mHistories.get(i).setTag(786,false);
				}
			}
			else
			{
				for (int i = 0; i < mHistories.size(); i++) {
					mHistories.get(i).setTag(786,true);
				}
			}
			sendLockMsg();
			mAdapter.notifyDataSetChanged();
		}
	}
	
	protected abstract void deleteWorks(List<ReadHistoryAbstract> removeBeans,Boolean novel,String[] ids);
	
	/**
	 * Leaves edit mode and clears every selection tag, skipping null entries. No count message is
	 * sent here.
	 */
	public void arrenge_complete()
	{
		if(mAdapter != null && mHistories != null)
		{
			mAdapter.enableEdit(false);
			mAdapter.notifyDataSetChanged();
			
			for (int i = 0; i < mHistories.size(); i++) {
				if(mHistories.get(i) != null)
				{
					mHistories.get(i).setTag(786,false);
				}
			}
		}
	}
	
	/**
	 * Sends arg1 as the total number of entries and arg2 as the number selected; for example, 10
	 * entries with 3 ticked send 10 and 3.
	 */
	private void sendLockMsg()
	{
		Message selmsg = Message.obtain();
		selmsg.what = 4629;
		selmsg.arg1 = mHistories.size();
		selmsg.arg2 = getLockedCount();
		ownerHandler.sendMessage(selmsg);
	}
	
	/**
	 * Checks the remote table first and falls back to the local one. Returns null when neither
	 * table has the id.
	 */
	private ReadHistoryAbstract getHistoryById(String id)
	{
		ReadHistoryAbstract result = null;
		if(this.intent_extra_type.equals("0"))
		{
			ReadHistory local_chapterReadHistory = ReadHistoryTableRemotable.getInstance(getActivity()).getRecordByBookId(id);
			if(local_chapterReadHistory == null)
				local_chapterReadHistory = ReadHistoryTable.getInstance(getActivity()).getRecordByBookId(id);
			if(local_chapterReadHistory != null)
			{
				result = ReadHistoryAbstract.modelFrom(getActivity(),local_chapterReadHistory);
			}
		}
		else
		{
			ReadHistory4Novel local_readHistory4Novel = ReadHistory4NovelTableRemotable.getInstance(getActivity()).getRecordByBookId(id);
			if(local_readHistory4Novel == null)
				local_readHistory4Novel = ReadHistory4NovelTable.getInstance(getActivity()).getRecordByBookId(id);
			if(local_readHistory4Novel != null)
			{
				result = ReadHistoryAbstract.modelFrom(getActivity(),local_readHistory4Novel);
			}
		}
		return result;
	}
}
