/*
 * Local variant of the reading history list. It reads every record from the local comic or novel
 * table. When an active user exists, it drops any entry whose id also appears in the matching
 * remote table, so those records are not shown here a second time. doRefresh only sets the list to
 * refreshing after 500 ms, which leaves the superclass pull-down listener to reread. Deletion
 * touches only the local database and the shown list.
 */
package com.drameto.manhua.uifragment;

import com.drameto.manhua.apputils.LogsReaderWriter;
import com.drameto.manhua.apputils.ReadRecordOfflineHelper;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.bean.ReadHistory4Novel;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.ReadHistoryAbstract;
import com.drameto.manhua.dbabst.db.ReadHistory4NovelTable;
import com.drameto.manhua.dbabst.db.ReadHistory4NovelTableRemotable;
import com.drameto.manhua.dbabst.db.ReadHistoryTable;
import com.drameto.manhua.dbabst.db.ReadHistoryTableRemotable;
import com.drameto.manhua.dbabst.db.UserModelTable;

import java.util.ArrayList;
import java.util.List;

public class ReadRecordLocalFragment extends ReadRecordFragmentAbstract{
	@Override
	public List<ReadHistoryAbstract> getData()
	{
		List<ReadHistoryAbstract> histories = new ArrayList<ReadHistoryAbstract>();
		
		List<ReadHistory> tmp_histories = null;
		if(this.intent_extra_type.equals("0"))
		{
			
			tmp_histories = ReadHistoryTable.getInstance(getActivity())
					.findAllHistorys();
			for (int i = 0; i < tmp_histories.size(); i++) {
				// Comic records use the modelFrom overload with the extra argument 1; novel
				// records use the plain one.
				histories.add(ReadHistoryAbstract.modelFrom(getActivity(),tmp_histories.get(i),1));
			}
		}
		else
		{
			List<ReadHistory4Novel> tmp_nHistories = null;
			tmp_nHistories = ReadHistory4NovelTable.getInstance(getActivity()).findAllHistorys();
			for (int i = 0; i < tmp_nHistories.size(); i++) {
				histories.add(ReadHistoryAbstract.modelFrom(getActivity(), tmp_nHistories.get(i)));
			}
		}
		
		/**
		 * 重新处理一下本地列表，和远程取到的数据对比
		 */
		histories = this.mergeRemoteData(histories);
		
		return histories;
	}
	
	@Override
	public void doRefresh()
	{
		/**
		 * 只会从本地的列表中刷新信息
		 */
		getDefaultHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					if(mListView != null)
						mListView.setRefreshing();
					else
						LogsReaderWriter.wirteDownLog2Cache("ReadRecordLocalFragment.doRefresh.mListView=null");
				} catch (Exception e) {
					LogsReaderWriter.wirteDownLog2Cache("ReadRecordLocalFragment.doRefresh.不是listview问题");
				}
				
			}
		}, 500);
	}
	
	/**
	 * Returns the local list unchanged when no active user exists. Otherwise it removes every
	 * local entry whose id equals some remote entry's id; for example, local ids a, b, c against
	 * remote b, d leave a, c. The passed list itself is modified and returned.
	 */
	public List<ReadHistoryAbstract> mergeRemoteData(List<ReadHistoryAbstract> allLocalHistories)
	{
		UserModel tmp_user = UserModelTable.getInstance(getActivity()).getActivityUser();
		if(tmp_user != null)
		{
			List<ReadHistoryAbstract> remoteData = new ArrayList<ReadHistoryAbstract>();
			if(this.intent_extra_type.equals("0"))
			{
				List<ReadHistory> tmp_remote_histories = null;
				tmp_remote_histories = ReadHistoryTableRemotable.getInstance(getActivity())
						.findAll();
				for (int i = 0; i < tmp_remote_histories.size(); i++) {
					ReadHistoryAbstract instance = ReadHistoryAbstract.modelFrom(getActivity(),tmp_remote_histories.get(i));
					// Remote records that modelFrom cannot convert are skipped, so every entry
					// compared below is non-null.
					if(instance != null)
						remoteData.add(ReadHistoryAbstract.modelFrom(getActivity(),tmp_remote_histories.get(i)));
				}
			}
			else
			{
				List<ReadHistory4Novel> tmp_remote_nHistories = null;
				tmp_remote_nHistories = ReadHistory4NovelTableRemotable.getInstance(getActivity()).findAll();
				for (int i = 0; i < tmp_remote_nHistories.size(); i++) {
					ReadHistoryAbstract instance = ReadHistoryAbstract.modelFrom(getActivity(), tmp_remote_nHistories.get(i));
					if(instance != null)
						remoteData.add(ReadHistoryAbstract.modelFrom(getActivity(), tmp_remote_nHistories.get(i)));
				}
			}
			/**
			 * 进行去重处理
			 */
			
			List<ReadHistoryAbstract> removeBeans = new ArrayList<>();
			for (int i = 0; i < allLocalHistories.size(); i++) {
				for (int j = 0; j < remoteData.size(); j++) {
					if(allLocalHistories.get(i).getId().equals(remoteData.get(j).getId()))
					{
						removeBeans.add(allLocalHistories.get(i));
						break;
					}
				}
			}
			// Removals are gathered first and applied after both loops, so the indices stay valid
			// while iterating.
			allLocalHistories.removeAll(removeBeans);
		}
		return allLocalHistories;
	}
	
	@Override
	protected void deleteWorks(List<ReadHistoryAbstract> removeBeans,Boolean novel,String[] ids)
	{
		ReadRecordOfflineHelper.deleteLocalDBdata(getActivity(),novel,removeBeans);
		mHistories.removeAll(removeBeans);
		mAdapter.reLoad(mHistories);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean isLocal() {
		return true;
	}
}
