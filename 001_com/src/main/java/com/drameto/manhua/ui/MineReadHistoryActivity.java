/*
 * Shows the user's reading history for cartoons or novels in a pull-to-refresh list, picked by the
 * "intent_extra_type" extra, "0" or "1". loadHistory rebuilds the items list from the matching
 * history table and hands it to one reused adapter. handleMessage reacts to messages on the
 * default handler, which the adapter and CommonDialog are given: it opens an entry, shows its
 * introduction, subscribes to it or downloads it. An edit mode marks entries through tag 786 and
 * deletes them through a confirm dialog. Opening an entry sets pendingId, so onResume reloads the
 * list once.
 */
package com.drameto.manhua.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.ReadHistoryAdapter;
import com.drameto.manhua.apputils.ReadRecordOfflineHelper;
import com.drameto.manhua.apputils.UpdatePrefreUtils;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.apputils.WebConnectionDetector;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.base.pull.PullMode;
import com.drameto.manhua.base.pull.PullToRefreshListView;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.bean.ReadHistory4Novel;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils;
import com.drameto.manhua.beanv2.ReadHistoryAbstract;
import com.drameto.manhua.dbabst.db.ReadHistory4NovelTable;
import com.drameto.manhua.dbabst.db.ReadHistoryTable;
import com.drameto.manhua.dbabst.db.SubscribeTable;
import com.drameto.manhua.utils.ConfirmDialogUtils;
import com.drameto.manhua.utils.ToastUtils;
import com.drameto.manhua.views.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class MineReadHistoryActivity extends StepActivity implements View.OnClickListener {
    
    /**
     * Built on the first loadHistory call and kept for every later reload.
     */
    ReadHistoryAdapter adapter;
    String readType;
    /**
     * The list the adapter shows, handed over through setDaList; each loadHistory call replaces
     * this reference with a freshly built list.
     */
    List<ReadHistoryAbstract> items = new ArrayList<ReadHistoryAbstract>();
    
    PullToRefreshListView pullListView;
    Runnable pendingAction = null;

    /**
     * Rebuilds from the tables with reload set to true, so the attached adapter is only
     * invalidated, not set again.
     */
    static void reload(MineReadHistoryActivity activity) {
        activity.loadHistory(true);
    }

    /**
     * Linear search that drops the first item whose id matches; the adapter is notified even when
     * no item matched.
     */
    static void removeItem(MineReadHistoryActivity activity, String itemId) {
        ReadHistoryAbstract item = null;
        for (int i = 0; i < activity.items.size(); i++) {
            if (activity.items.get(i).getId().equals(itemId)) {
                item = activity.items.get(i);
                break;
            }
        }
        if (item != null) {
            activity.items.remove(item);
        }
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Shows a success toast with the history-sync-complete text.
     */
    static void showSyncComplete(MineReadHistoryActivity activity) {
        ToastUtils.getInstance()
                .showToast(activity.getActivity(), ToastUtils.ToastType.HT_SUCCESS, activity.getString(R.string.txt_hisotry_sync_complete));
    }

    /**
     * Maps each stored row to a ReadHistoryAbstract through modelFrom, keeping table order. A null
     * or empty result from the table gives an empty list.
     */
    private void loadHistory(boolean reload){
        List<ReadHistoryAbstract> base = new ArrayList<ReadHistoryAbstract>();
        // "0" reads cartoon rows and "1" reads novel rows. Any other type leaves base empty, so
        // the list shows nothing.
        if(readType.equals("0")){
            List<ReadHistory> cartoonHistories = ReadHistoryTable.getInstance(getActivity()).findAllHistorys();
            if(cartoonHistories!=null&&cartoonHistories.size()>0){
                for(int i=0;i<cartoonHistories.size();i++){
                    base.add(ReadHistoryAbstract.modelFrom(getActivity(), cartoonHistories.get(i)));
                }
            }
        }else if(readType.equals("1")){
            List<ReadHistory4Novel> novelHistories = ReadHistory4NovelTable.getInstance(getActivity()).findAllHistorys();
            if(novelHistories!=null&&novelHistories.size()>0){
                for(int i=0;i<novelHistories.size();i++){
                    base.add(ReadHistoryAbstract.modelFrom(getActivity(), novelHistories.get(i)));
                }
            }
        }

        items.clear();
        items = base;
        // The adapter is created only when none exists yet, so a reload keeps the same instance.
        adapter = adapter==null?new ReadHistoryAdapter(getActivity(), getDefaultHandler()):adapter;
        adapter.setDaList(items);
        // The first load attaches the adapter to the list; later loads only invalidate it so it
        // redraws from the new list.
        if(reload){
            adapter.notifyDataSetInvalidated();
        }else{
            pullListView.setAdapter(adapter);
        }
        // Ends the pull indicator, both after a user pull and after the first load.
        pullListView.onRefreshComplete();
    }
    
    @Override
    protected final void initLayout() {
        setContentView(R.layout.activity_mine_readhistory);
        setTitle(R.string.txt_hisotry_title);
    }

    @Override
    protected final void initViews() {
        pullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid_recommand);
        ((ListView) pullListView.getRefreshableView()).setDivider(
                getResources().getDrawable(R.drawable.img_common_list_divider));
        // Only a pull from the top edge starts a refresh.
        pullListView.setMode(PullMode.PULL_FROM_START);
        this.readType = getIntent().getStringExtra("intent_extra_type");
        arrangeButton = (TextView) findViewById(R.id.action);
        // 0 is the value of View.VISIBLE.
        arrangeButton.setVisibility(0);
        arrangeButton.setText(getString(R.string.subscribe_arrange));
        editBar = (RelativeLayout) findViewById(R.id.layout_editstatus_oprations);
        selectCountText = (TextView) findViewById(R.id.txt_select_shower);
        // The counter starts at "0" because no entry is marked yet.
        selectCountText.setText(String.format(getString(R.string.download_down_selected_num), "0"));
        completeText = (TextView) findViewById(R.id.arrenge_complete);
        selectAllText = (TextView) findViewById(R.id.arrenge_select);
        deleteText = (TextView) findViewById(R.id.arrenge_del);
    }
    
    @Override
    protected final void initData() {
        this.readType = getIntent().getStringExtra("intent_extra_type");
        // loadHistory(false) calls pullListView.setAdapter, so initViews must have assigned
        // pullListView before this runs.
        loadHistory(false);
    }

    @Override
    protected final void initListeners() {
        this.arrangeButton.setOnClickListener(this);
        this.completeText.setOnClickListener(this);
        this.selectAllText.setOnClickListener(this);
        this.deleteText.setOnClickListener(this);
        
        // Ties the list's scrolling to the top_view element through the shared helper.
        AppBeanFunctionUtils.addAbsListViewScrollListener(((AbsListView) pullListView.getRefreshableView()),findViewById(R.id.top_view));
        pullListView.setOnRefreshListener(new RefreshCallback(this));
        pullListView.setShowIndicator(false);
        // Offline records are synced only when the preference flag for the current type is true.
        // The boolean argument is false for cartoons and true for novels.
        if(readType.equals("0") && UpdatePrefreUtils.getInstance(getActivity()).getBooleanValue("bool_up2readhistory_offline_version4cartoon")){
            ReadRecordOfflineHelper.syncData(getActivity(), false, new OfflineSyncCartoonCallback(this));
        }else if(readType.equals("1")&& UpdatePrefreUtils.getInstance(getActivity()).getBooleanValue("bool_up2readhistory_offline_version4novel")){
            ReadRecordOfflineHelper.syncData(getActivity(), true,new OfflineSyncNovelCallback(this));
        }
    }

    @Override
    protected final void handleMessage(Message msg) {
        // Each case reads the entry id from a different place: the "obj_id" bundle key, the
        // "msg_bundle_key_sub_id" key, or msg.obj.
        switch (msg.what) {
            case 2440:{
                // Opens the entry at its saved reading position through openItem.
                String itemId = msg.getData().getString("obj_id");
                openItem(itemId);
                break;
            }
            case 2439:{
                String itemId = msg.getData().getString("obj_id");
                // Uses the stored record's book or novel id and name to open the introduction
                // screen.
                ReadHistoryAbstract item = findItem(itemId);
                if(this.readType.equals("0")){
                    ReadHistory rh = item.getReadHistory();
                    AppBeanUtils.startCartoonInstruction(getActivity(), rh.getBookid(),rh.getBookname());
                }else if(readType.equals("1")){
                    ReadHistory4Novel rh = item.getReadHistory4Novel();
                    AppBeanUtils.startNovelInstruction(getActivity(), rh.getNovel_id(),rh.getNovel_name());
                }
                break;
            }
            case 4629:{
                // Refreshes the "n selected" label after a mark changes.
                this.updateSelectionCount();
                break;
            }
            case 2441:{
                String itemId = msg.getData().getString("obj_id");
                // The confirm dialog gets the stored record and the id through the callback, so
                // both are at hand once the user answers.
                ReadHistoryAbstract item = findItem(itemId);
                if(this.readType.equals("0")){
                    ReadHistory rh = item.getReadHistory();
                    ConfirmDialogUtils.confirmSubscribe(getActivity(), false, rh.getBookid(),
                            new CartoonSubscribeCallback(this,rh,itemId));
                }else if(readType.equals("1")){
                    ReadHistory4Novel rh = item.getReadHistory4Novel();
                    ConfirmDialogUtils.confirmSubscribe(getActivity(), true, rh.getNovel_id(), new NovelSubscribeCallback(this,rh,itemId));
                }
                break;
            }
            case 4631:{
                // The id comes from msg.obj and is turned into text with String.valueOf. item
                // stays null if no entry has that id.
                String itemId = String.valueOf(msg.obj);
                ReadHistoryAbstract item = null;
                for(int i=0;i<items.size();i++){
                    if(items.get(i).getId().equals(itemId)){
                        item = items.get(i);
                        break;
                    }
                }
                Bundle extra = new Bundle();
                extra.putBoolean("intent_extra_sync_readhitory", false);
                // Request code 4097 is the one onActivityResult checks before starting a history
                // sync.
                UserHelper.checkIfUserOnLineOtherWiseGoLogin(getActivity(), 4097, 
                        new DownloadCallback(this,item),new DownloadFailCallback(this),extra);
                break;
            }
            case 4627:{
                String itemId = msg.getData().getString("msg_bundle_key_sub_id");
                String itemTitle = msg.getData().getString("msg_bundle_key_sub_title");
                // The browse-history dialog gets the entry id under "obj_id" and reports back on
                // the default handler.
                CommonDialog historyDlg = new CommonDialog(getActivity(), getDefaultHandler(), CommonDialog.DIALOG_TYPE.DIALOG_BROWSE_HISTORY);
                Bundle params = new Bundle();
                params.putString("obj_id", itemId);
                historyDlg.showDialog(params);
                break;
            }
            case 2448:{
                // The clear-all dialog is told it concerns novels only when readType is "1".
                ConfirmDialogUtils.confirmClearAll(getActivity(), readType.equals("1"), new SelectAllCallback(this));
                break;
            }
            case 4628:{
                String itemId = msg.getData().getString("msg_bundle_key_sub_id");
                String itemTitle = msg.getData().getString("msg_bundle_key_sub_title");
                // Here any type other than "0" opens the novel introduction.
                if(readType.equals("0")){
                    AppBeanUtils.startCartoonInstruction(getActivity(), itemId, itemTitle);
                }else{
                    AppBeanUtils.startNovelInstruction(getActivity(), itemId, itemTitle);
                }
                break;
            }
            case 4630:{
                String itemId = msg.getData().getString("msg_bundle_key_sub_id");
                String itemTitle = msg.getData().getString("msg_bundle_key_sub_title");
                // Opens the entry the same way as the 2440 case; only the bundle key for the id
                // differs.
                openItem(itemId);
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code used in the 4631 case. The sync's novel flag is true for every
        // type except "0".
        if(requestCode==4097){
            ReadRecordOfflineHelper.syncData(getActivity(), !readType.equals("0"), new SyncResultCallback(this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void onEmptyHook() {
        
    }
    
    /**
     * For novels, a subscription found in SubscribeTable (type 1) opens the saved chapter
     * directly; otherwise the chapter list is loaded first. For cartoons, a stored record is
     * required: subscribed entries open the saved chapter, and the rest go through a network check
     * with a callback.
     */
    private void openItem(String itemId){
        if(readType.equals("1")){
            ReadHistoryAbstract abs = findItem(itemId);
            ReadHistory4Novel history = abs.getReadHistory4Novel();
            SubscribeTable db = SubscribeTable.getInstance(getActivity());
            if(db.get(itemId, 1)!=null){
                AppBeanUtils.startNovelBrowse(getActivity(), history.getChapter_name(), history.getNovel_id(), history.getVolume_id(), history.getChapter_id());
            }else{
                AppBeanUtils.loadNovelChaptersAndOpen(getActivity(), history.getChapter_name(), history.getNovel_id(), history.getVolume_id(), history.getChapter_id());
            }
        }else if(readType.equals("0")){
            // Cartoon records are looked up in the table by book id, not in the items list. When
            // no record exists, nothing opens.
            ReadHistory rh = ReadHistoryTable.getInstance(getActivity()).getRecordByBookId(itemId);
            SubscribeTable db = SubscribeTable.getInstance(getActivity());
            if(db.get(itemId, 0)!=null&&rh!=null){
                AppBeanUtils.openCartoonChapter(getActivity(), itemId, rh.getChapterid(), rh);
            }else if(rh!=null){
                WebConnectionDetector.detectWeb(getActivity(), new CartoonHistoryCallback(this,itemId,rh));
            }
        }
        // the list is reloaded on the next resume
        pendingId = itemId;
    }
    
    /**
     * Returns the first entry whose id equals itemId, or null when none does.
     */
    private ReadHistoryAbstract findItem(String itemId){
        for(int i=0;i<items.size();i++){
            if(items.get(i).getId().equals(itemId)){
                return items.get(i);
            }
        }
        return null;
    }

    private TextView arrangeButton;
    private RelativeLayout editBar;
    private TextView selectCountText;
    private TextView completeText;
    private TextView selectAllText;
    private TextView deleteText;
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.action:
            // Edit mode is entered only when there is at least one entry to mark.
            if (this.items == null || this.items.size() == 0) {
                break;
            }
            this.editBar.setVisibility(View.VISIBLE);
            adapter.enableEdit(true);
            adapter.notifyDataSetChanged();
            break;
        case R.id.arrenge_complete:
            exitEditMode();
            break;
        case R.id.arrenge_select:
            // Toggles between marking every entry and clearing every mark; allSelected remembers
            // which was done last.
            if (!this.allSelected) {
                setAllSelected(true);
                adapter.notifyDataSetChanged();
                allSelected = true;
            } else {
                setAllSelected(false);
                adapter.notifyDataSetChanged();
                allSelected = false;
            }
            break;
        case R.id.arrenge_del:
            // Collects entries whose tag 786 is true. With A true, B false and C true, selectedIds
            // becomes the ids of A and C, in list order.
            List<ReadHistoryAbstract> selectedNotes = new ArrayList<ReadHistoryAbstract>();
            for (int i = 0; i < this.items.size(); i++) {
                if ((Boolean) this.items.get(i).getTag(786)) {
                    selectedNotes.add(this.items.get(i));
                }
            }
            String[] selectedIds = new String[selectedNotes.size()];
            for(int i=0;i<selectedNotes.size();i++){
                selectedIds[i] = selectedNotes.get(i).getId();
            }
            // The delete dialog gets the marked entries through the callback and their ids as an
            // array; its novel flag is true for every type except "0".
            ConfirmDialogUtils.confirmDelete(getActivity(), !readType.equals("0")?true:false, new DeleteCallback(this,selectedNotes),selectedIds);
            break;
        default:
            break;
        }
    }
    
    /**
     * Clears every mark first, so the counter set by updateSelectionCount reads 0 before the bar
     * is hidden and the adapter leaves edit mode.
     */
    final void exitEditMode() {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).setTag(786, false);
        }
        this.editBar.setVisibility(View.GONE);
        this.adapter.enableEdit(false);
        this.adapter.notifyDataSetChanged();
        this.allSelected = false;
        this.updateSelectionCount();
        this.selectAllText.setText(getString(R.string.subscribe_select_all));
    }

    /**
     * Shows the marked count. With 3 entries and 2 marked, the label shows "2" and the select-all
     * state resets. When every entry is marked, the label keeps its text.
     */
    private void updateSelectionCount() {
        int selectedCount = this.countSelected();
        this.selectCountText
                .setText(String.format(getString(R.string.subscribe_select_items), selectedCount + ""));
        if (selectedCount < this.items.size()) {
            this.allSelected = false;
            this.selectAllText.setText(getString(R.string.subscribe_select_all));
        }
    }

    /**
     * True after select-all was used and until a mark is cleared or edit mode ends.
     */
    private boolean allSelected;
    /**
     * Holds the id of the last opened entry until the next onResume.
     */
    private String pendingId=null;

    // tag 786 holds each item's selection state
    private void setAllSelected(boolean selected) {
        // A null or empty list still updates both labels below.
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                this.items.get(i).setTag(786, selected);
            }
        }
        this.selectAllText.setText(selected ? getString(R.string.subscribe_deselect_all) : getString(R.string.subscribe_select_all));
        this.selectCountText
                .setText(String.format(getString(R.string.subscribe_select_items), this.countSelected() + ""));
    }

    /**
     * Counts entries whose tag 786 is true; an empty or null list gives 0.
     */
    private int countSelected() {
        int selectedCount = 0;
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                if ((Boolean) this.items.get(i).getTag(786)) {
                    selectedCount++;
                }
            }
        }
        return selectedCount;
    }
    
    @Override
    public void onResume() {
        // Reloads only after openItem has run, and clears pendingId so later resumes do not reload
        // again.
        if(this.pendingId!=null){
            loadHistory(true);
            pendingId=null;
        }
        super.onResume();
    }
}
