/*
 * Remote variant of the reading history list. It shows records from the remote comic or novel
 * tables. Both doRefresh and setListener first ask UserHelper whether the user is online, and only
 * an online user gets a pull-down listener that syncs before rereading. Deletion calls the remote
 * delete first and clears the local rows and list entries only in its completion callback.
 */
package com.drameto.manhua.uifragment;

import android.util.Log;
import android.widget.ListView;

import com.drameto.manhua.apputils.ReadRecordOfflineHelper;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.base.pull.PullToRefreshBase;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.bean.ReadHistory4Novel;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.ReadHistoryAbstract;
import com.drameto.manhua.dbabst.db.ReadHistory4NovelTableRemotable;
import com.drameto.manhua.dbabst.db.ReadHistoryTableRemotable;

import java.util.ArrayList;
import java.util.List;

public class ReadRecordRemoteFragment extends ReadRecordFragmentAbstract{
	@Override
	public List<ReadHistoryAbstract> getData()
	{
		List<ReadHistoryAbstract> histories = new ArrayList<ReadHistoryAbstract>();
		
		if(this.intent_extra_type.equals("0"))
		{
			List<ReadHistory> tmp_histories = null;
			tmp_histories = ReadHistoryTableRemotable.getInstance(getActivity())
					.findAllHistorys();
			for (int i = 0; i < tmp_histories.size(); i++) {
				histories.add(ReadHistoryAbstract.modelFrom(getActivity(),tmp_histories.get(i)));
			}
		}
		else
		{
			List<ReadHistory4Novel> tmp_nHistories = null;
			tmp_nHistories = ReadHistory4NovelTableRemotable.getInstance(getActivity()).findAllHistorys();
			for (int i = 0; i < tmp_nHistories.size(); i++) {
				histories.add(ReadHistoryAbstract.modelFrom(getActivity(), tmp_nHistories.get(i)));
			}
		}
		return histories;
	}
	
	@Override
	public void doRefresh()
	{
		UserHelper.checkIfUserOnLine(getActivity(), new UserHelper.OnCheckUserListener() {
			
			@Override
			public void onUserOnline(UserModel activityUser) {
				try {
					// The refresh starts 300 ms later, and any exception while posting it is
					// ignored.
					getDefaultHandler().postDelayed(new Runnable() {

						@Override
						public void run() {
							if(mListView != null)
								mListView.setRefreshing();
						}
					}, 300);
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onUserOffline() {
			}
		});
	}
	
	
	@Override
	protected void setListener() {
		// Replaces the superclass listener. When the user is offline no listener is installed; the
		// list just ends its refresh and shows its empty state.
		UserHelper.checkIfUserOnLine(getActivity(), new UserHelper.OnCheckUserListener() {
			
			@Override
			public void onUserOnline(UserModel activityUser) {
				mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						Log.d("syncdebug", "onPullDownToRefresh - intent_extra_type = " + intent_extra_type);
						
						// The boolean argument is true for novels, meaning any type other than
						// "0".
						ReadRecordOfflineHelper.syncData(getActivity(), !intent_extra_type.equals("0"), new ReadRecordOfflineHelper.CompleteCallback() {
							
							@Override
							public void onComplete(Object t) {
								Log.d("syncdebug", "ReadRecordOfflineHelper.syncData onComplete - intent_extra_type = " + intent_extra_type);
								
								// The list is reread from the remote tables only after the sync
								// reports completion; then the refresh animation is stopped.
								mHistories = getData();
								mAdapter.reLoad(mHistories);
								mAdapter.notifyDataSetChanged();
								mListView.onRefreshComplete();
								validDataValiable();
							}
						});
						
						
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase refreshView) {

					}
				});
			}
			
			@Override
			public void onUserOffline() {
				mListView.onRefreshComplete();
				validDataValiable();
			}
		});
	}

	@Override
	protected void deleteWorks(final List<ReadHistoryAbstract> removeBeans,final Boolean novel,String[] ids) {
		// The ids go to the remote delete. The local rows and list entries are removed only when
		// onComplete runs.
		ReadRecordOfflineHelper.deleteWork(getActivity(),novel,new ReadRecordOfflineHelper.CompleteCallback() {
			@Override
			public void onComplete(Object t) {
				ReadRecordOfflineHelper.deleteLocalDBdata(getActivity(),novel,removeBeans);
				mHistories.removeAll(removeBeans);
				mAdapter.reLoad(mHistories);
				mAdapter.notifyDataSetChanged();
			}
		},ids);
		
	}

	@Override
	public boolean isLocal() {
		return false;
	}
}
