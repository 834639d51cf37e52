/*
 * Abstract screen that lists downloads and lets the user pause or start all of them, or select and
 * delete entries in an edit mode; subclasses supply the data source and the reactions to status
 * changes through the abstract methods. Lists are loaded off the main thread by calling
 * queryDownloads, and each result replaces the shared downloads field before it reaches the
 * adapter on the main thread. Selection is stored on each wrapper under tag 786 and counted by
 * scanning the whole list. A content observer on the download provider looks up each changed
 * record by its id query parameter and routes status 2, 16 and 8 to onDownloading,
 * onDownloadFailed and onDownloadComplete.
 */
package com.drameto.manhua.ui;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.DownLoadManageWraperAdapter;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.beanv2.DownLoadManageWrapper;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.device.DownLoadUtils;
import com.drameto.manhua.download.DownLoadProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//下载管理  
public abstract class DownLoadManageAbstractActivity extends StepActivity implements View.OnClickListener {
    protected ListView listView;
    
    private TextView pauseAllButton, startAllButton;
    /**
     * Stays null until the first load in initData finishes, which is why onResume and refreshList
     * check it.
     */
    protected DownLoadManageWraperAdapter adapter;
    private TextView actionButton;
    private RelativeLayout editStatusLayout;
    private TextView selectShowerText, completeButton, selectButton, deleteButton;
    private LinearLayout bottomOptionsLayout;
    /**
     * Drives toggleSelectAll. It is reset by exitEditMode, and by updateSelectionCount whenever
     * fewer than all items are selected.
     */
    private boolean allSelected = false;// 是否已全选
    /**
     * Replaced wholesale on every load and after every delete, never edited in place, so the
     * adapter is always handed the current list.
     */
    protected List<DownLoadManageWrapper> downloads =new ArrayList<DownLoadManageWrapper>();
    private DownloadObserver downloadObserver;
    
    /**
     * Called on the main thread from onPostExecute with whatever queryDownloads returned.
     */
    public interface DownloadsCallback{
    	void onLoaded(List<DownLoadManageWrapper> downloads);
    }

    /** doAction runs off the main thread, afterAction on it afterwards */
    public interface ActionCallback{
    	void doAction();
    	void afterAction();
    }

    @Override
    protected void createContent() {
        setContentView(R.layout.activity_download_mangage);
        setTitle(R.string.download_my_downloads);
        downloadObserver = new DownloadObserver();
        // Passing true also delivers changes for URIs below CONTENT_URI. This registration is
        // paired with the unregister in onDestroy.
        getActivity().getContentResolver().registerContentObserver(DownLoadProvider.CONTENT_URI, true, downloadObserver);
    }

    @Override
    protected void findViews() {
        listView = (ListView) findViewById(R.id.listview);

        pauseAllButton = (TextView) findViewById(R.id.btn_pause_all);
        startAllButton = (TextView) findViewById(R.id.btn_start_all);

        actionButton = (TextView) findViewById(R.id.action);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(getString(R.string.subscribe_arrange));
        editStatusLayout = (RelativeLayout) findViewById(R.id.layout_editstatus_oprations);
        selectShowerText = (TextView) findViewById(R.id.txt_select_shower);
        selectShowerText.setText(String.format(getString(R.string.download_down_selected_num), "0"));

        completeButton = (TextView) findViewById(R.id.arrenge_complete);
        selectButton = (TextView) findViewById(R.id.arrenge_select);
        deleteButton = (TextView) findViewById(R.id.arrenge_del);

        bottomOptionsLayout = (LinearLayout) findViewById(R.id.layout_bottom_options);
    }

    @Override
    protected void initData() {
        listView.setDivider(getResources().getDrawable(R.drawable.img_common_list_divider));
        // The first load is the one that builds the adapter; later reloads go through
        // loadDownloads, which reuses it.
        fetchDownloads(new DownloadsCallback() {
			
			@Override
			public void onLoaded(List<DownLoadManageWrapper> downloads) {
				DownLoadManageAbstractActivity.this.downloads=downloads;
		        // The default handler given here is the one whose message 4629 handleMessage
		        // answers by recounting the selection.
		        adapter = new DownLoadManageWraperAdapter(getActivity(), getDefaultHandler());
		        adapter.setDaList(downloads);
		        listView.setAdapter(adapter);
			}
		});
        

    }

    @Override
    protected void setListeners() {
        pauseAllButton.setOnClickListener(this);
        startAllButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        AppBeanFunctionUtils.addAbsListViewScrollListener(listView, findViewById(R.id.top_view));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action:
                enterEditMode();
                break;
            case R.id.btn_pause_all: {
                pauseAll();
                // The reload is posted 300 ms later, so it runs after this click handler returns
                // and after DownLoadUtils.update has been called.
                getDefaultHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDownloads();
                    }                	
                }, 300);
                DownLoadUtils.update(getActivity(), getDefaultHandler());
                break;
            }
            case R.id.btn_start_all: {
            	startAll();
                getDefaultHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDownloads();
                    }                	
                }, 300);
                DownLoadUtils.update(getActivity(), getDefaultHandler());
                break;
            }
            case R.id.arrenge_complete:
                cancelEdit();
                break;
            case R.id.arrenge_select:
                toggleSelectAll();
                break;
            case R.id.arrenge_del:
                deleteSelected();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getActivity().getContentResolver().unregisterContentObserver(downloadObserver);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Skipped until initData's first load has created the adapter, because loadDownloads
        // dereferences it.
        if (adapter != null) {
        	loadDownloads();
        }
    }

    private void loadDownloads() {
    	fetchDownloads(new DownloadsCallback() {
			@Override
			public void onLoaded(List<DownLoadManageWrapper> downloads) {
				DownLoadManageAbstractActivity.this.downloads=downloads;
				adapter.setDaList(DownLoadManageAbstractActivity.this.downloads);
				adapter.notifyDataSetChanged();
			}
		});
    }
    
    /**
     * Runs queryDownloads on a worker thread, so subclass implementations of it must not touch
     * views. The string parameters are ignored.
     */
    class LoadDownloadsTask extends AsyncTask<String, Void, List<DownLoadManageWrapper>>{
    	private DownloadsCallback callback;
    	
    	
    	public LoadDownloadsTask(DownloadsCallback callback){
    		this.callback=callback;
    	}
    	
    	@Override
    	protected List<DownLoadManageWrapper> doInBackground(String... params) {
    		return queryInBackground(params);
    	}
    	
    	@Override
    	protected void onPostExecute(List<DownLoadManageWrapper> data) {
    		deliverResult(data);
    	}
    	
    	protected List<DownLoadManageWrapper> queryInBackground(String... params){
    		return queryDownloads();
    	}
    	
    	/**
    	 * A null callback simply drops the loaded list.
    	 */
    	protected void deliverResult(List<DownLoadManageWrapper> data){
    		if(callback!=null){
    			callback.onLoaded(data);
    		}
    	}
    }
    
    
    protected void refreshList(){
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
        case 4629:
            updateSelectionCount();
            break;
        }
    }

    // 管理下载-全选/取消全选
    private void selectAll(boolean select) {
    	// Writes the same flag to every item, then updates the labels. For example, selecting all
    	// of 5 items shows a count of 5.
    	if (downloads != null && downloads.size()>0) {
            for (int i = 0; i < downloads.size(); i++) {
            	// tag 786 holds the item's selection state
            	downloads.get(i).setTag(786, Boolean.valueOf(select));
            }
        }
        selectButton.setText((select ? getString(R.string.subscribe_deselect_all) : getString(R.string.subscribe_select_all)));
        selectShowerText.setText(String.format(getString(R.string.subscribe_select_items), getSelectedCount()+""));
    }

    // 管理下载-进入编辑模式
    private void enterEditMode() {
        // Does nothing on an empty list, so the edit bar never appears with nothing to select.
        if (downloads == null || downloads.size() == 0) {
            return;
        }
        editStatusLayout.setVisibility(View.VISIBLE);
        adapter.enableEdit(true);
        adapter.notifyDataSetChanged();
        bottomOptionsLayout.setVisibility(View.GONE);
    }

    // 管理下载-取消编辑模式
    private void cancelEdit() {
        // Flags are cleared before exitEditMode, so the updateSelectionCount it calls shows 0.
        for (int i = 0; i < downloads.size(); i++) {
        	downloads.get(i).setTag(786, Boolean.valueOf(false));
        }
        exitEditMode();
    }

    // 管理下载-全选/取消全选
    private void toggleSelectAll() {
        if (!allSelected) {
            selectAll(true);
            adapter.notifyDataSetChanged();
            allSelected = true;
        } else {
            selectAll(false);
            adapter.notifyDataSetChanged();
            allSelected = false;
        }
    }

    // 管理下载-删除已选中
    private void deleteSelected() {
    	// The background step collects the items flagged true, has the subclass delete them and
    	// re-queries. The main-thread step then hands the fresh list to the adapter and leaves
    	// edit mode once nothing is left.
    	executeAction(new ActionCallback() {
			
			@Override
			public void doAction() {
				List<DownLoadManageWrapper> temp=new ArrayList<DownLoadManageWrapper>();
				for(int i=0;i< downloads.size();i++){
					if((Boolean)downloads.get(i).getTag(786)){
						temp.add(downloads.get(i));
					}
				}
				deleteDownloads(temp);
				// This assignment happens on the worker thread; it is read on the main thread only
				// in afterAction, which runs after doAction.
				downloads =queryDownloads();
			}
			@Override
			public void afterAction() {
				adapter.setDaList(downloads);
	            refreshList();
	            if (downloads.size() == 0) {
	                cancelEdit();
	            }
			}
		}, true);
    }

    // 管理下载-退出编辑模式
    private void exitEditMode() {
        editStatusLayout.setVisibility(View.GONE);
        adapter.enableEdit(false);
        adapter.notifyDataSetChanged();
        allSelected = false;
        updateSelectionCount();
        selectButton.setText(getString(R.string.subscribe_select_all));
        bottomOptionsLayout.setVisibility(View.VISIBLE);
    }
    
    private void updateSelectionCount(){
        int selectedNum = getSelectedCount();
        selectShowerText.setText(String.format(getString(R.string.subscribe_select_items),selectedNum+""));
        // Only demotes the all-selected state and never promotes it. With 3 of 5 selected,
        // allSelected becomes false and the button reads select all again.
        if (selectedNum < downloads.size()) {
            allSelected = false;
            selectButton.setText(getString(R.string.subscribe_select_all));
        }
    }
    private int getSelectedCount(){
    	int result=0;
    	if(downloads!=null&&downloads.size()>0){
    		for(int i=0;i<downloads.size();i++){
            	if((Boolean)downloads.get(i).getTag(786)){
            		result++;
            	}
            }
    	}
    	return result;
    }
    
    /**
     * Built on the default handler, so onChange calls arrive on that handler's thread.
     */
    class DownloadObserver extends ContentObserver {
        public DownloadObserver() {
            super(getDefaultHandler());
        }

        /**
         * Only the two-argument version, which carries the changed URI, reacts to changes.
         */
        @Override
        public void onChange(boolean selfChange) {
        }

        @Override
        public void onChange(boolean selfChange, final Uri uri) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    // The URI must carry a numeric id parameter; a missing or non-numeric one
                    // makes parseLong throw inside the posted runnable.
                    long id = Long.parseLong(uri.getQueryParameter("id"));
                    Integer.parseInt(uri.getQueryParameter("type"));
                    final DownLoadWrapper update = DownLoadWrapperTable.getInstance(getActivity()).publicGetByLocalId(id);
                    if (update != null) {
                        // The checks are independent, but a record holds one status, so at most
                        // one callback fires. Any other status is ignored.
                        if (update.getStatus() == 2) {
                            onDownloading(update);
                        }

                        if (update.getStatus() == 16) {
                        	onDownloadFailed(update);
                        }
                        if (update.getStatus() == 8) {
                        	onDownloadComplete(update);
                        }

                    }
                }

            };
            getDefaultHandler().post(runnable);
        }

    }
    
	/**
	 * Each call starts a new AsyncTask, so overlapping calls are not serialised against each other
	 * by this method.
	 */
	protected void executeAction(final ActionCallback callback, boolean showProgress){
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				callback.doAction();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				callback.afterAction();
			}
		}.execute();
	}

	/**
	 * Each call starts a new task; the empty string argument is not used by the query.
	 */
	public void fetchDownloads(DownloadsCallback callback){
		new LoadDownloadsTask(callback).execute("");
	}
    
    public abstract void pauseAll();
	/**
	 * Called on a worker thread with only the items flagged under tag 786.
	 */
	protected abstract void deleteDownloads(List<DownLoadManageWrapper> temp);
	public abstract void startAll();
	/**
	 * Called on worker threads, from LoadDownloadsTask and from deleteSelected.
	 */
	public abstract List<DownLoadManageWrapper> queryDownloads();
	public abstract void onDownloadFailed(DownLoadWrapper update);
	public abstract void onDownloading(DownLoadWrapper update);
	public abstract void onDownloadComplete(DownLoadWrapper DownLoadWrapper);

	/**
	 * Helper for subclasses that sorts the given list in place; a null or empty list is left
	 * untouched. Create times 10, 30 and 20 come out as 30, 20, 10, and equal times compare as 0,
	 * so Collections.sort keeps their existing order.
	 */
	protected void sortDownloads(List<DownLoadManageWrapper> downloads){
		if(downloads!=null&&!downloads.isEmpty()){
			Collections.sort(downloads, new Comparator() {
				// newest first
				public int compareByCreateTime(DownLoadManageWrapper o1, DownLoadManageWrapper o2){
					return (o2.getCreate_time()==o1.getCreate_time()?0:(o2.getCreate_time() > o1.getCreate_time() ? 1 : -1));
				}
				
				@Override
				public int compare(Object o1, Object o2) {
					return compareByCreateTime((DownLoadManageWrapper) o1, (DownLoadManageWrapper) o2);
				}
			});
		}
		
	}
}
