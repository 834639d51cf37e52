/*
 * Shows a comic's completed downloads, grouped by title, as one chapter grid per group inside a
 * scroll view, and lets the owning download activity run a manage mode for selecting and deleting
 * them. reloadLoadData reads the groups and their completed records from DownLoadWrapperTable and
 * turns them into sorted ChapterInfo lists in chapters. It then builds one view per group, keeping
 * that group's layout, title view and container in three lists aligned by index and tagged with
 * the group title. Messages on the fragment's handler add newly finished chapters, and a chapter
 * tap either toggles its selection or opens the reader, depending on edit_status. Selection is
 * stored as the LOCKED status on each ChapterInfo. The select-all state and the selected count are
 * reported through the owner activity's handler.
 */
package com.drameto.manhua.uifragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.DownLoadItemManager;
import com.drameto.manhua.apputils.LayoutGenrator;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.bean.BookInfo;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.CartoonDescription;
import com.drameto.manhua.beanv2.ChapterInfo;
import com.drameto.manhua.dbabst.db.BookInfoTable;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.ui.DownLoadLoadingActivity;
import com.drameto.manhua.utils.SystemUtils;
import com.drameto.manhua.views.ChapterLayout;
import com.drameto.manhua.views.ChapterTextViewCopy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description 缓存完成的内容展示页面
 */

public class DownLoadingCompleteFragment extends StepFragment implements DownLoadLoadingActivity.DownLoadOprationAbstract {
    /**
     * Argument key for the comic id, read in reloadLoadData.
     */
    public static final String INTENT_EXTRA_COMMIC_ID = "intent_extra_commic_id";
    private LinearLayout layout_main;
    /**
     * One entry per downloaded title group, each holding its completed chapters sorted by chapter
     * order; built by analysisChapters.
     */
    private ArrayList<CartoonDescription.Chapter> chapters;
    private String commic_id;
    /**
     * Handler of the owning activity, set through setOwnerActivityHandler; selection and delete
     * code send to it without a null check.
     */
    private Handler mOwnerActivityHandler;
    private boolean edit_status = false;//是否是管理状态
    private boolean select_all = false;//看是否全选
    /**
     * These three lists are filled in the same loop as the group views, so index i in each refers
     * to chapters.get(i), and each view is tagged with its group title.
     */
    private List<ChapterLayout> mChapterLayouts = new ArrayList<>();
    private List<TextView> mChapterLayoutTitles = new ArrayList<>();
    private List<View> mChapterLayoutContainers = new ArrayList<>();
    /**
     * True only while arrenge_del runs.
     */
    private boolean isDeleteOpration = false;
    /**
     * Callbacks run once at the end of arrenge_del, after which the list is cleared.
     */
    private List<OnDeleteCompleteListener> mOnDeleteCompleteListener = new ArrayList<>();

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The scroll view lets any number of group grids stack vertically.
        ScrollView scrollView = new ScrollView(getActivity());
        layout_main = new LinearLayout(getActivity());
        layout_main.setOrientation(LinearLayout.VERTICAL);
        // 10dp left and right padding; reloadLoadData subtracts the same 20dp from the screen
        // width for each chapter grid.
        layout_main.setPadding(dip2px(getActivity(), 10), dip2px(getActivity(), 5), dip2px(getActivity(), 10), dip2px(getActivity(), 5));
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.addView(layout_main, params);
        return scrollView;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initData() {
        reloadLoadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void reloadLoadData() {
        layout_main.removeAllViews();
        // The id is read from the arguments only the first time and kept after that.
        commic_id = commic_id == null ? getArguments().getString(INTENT_EXTRA_COMMIC_ID) : commic_id;
        if (commic_id != null) {
            // One wrapper per title group of this comic; analysisChapters then loads each group's
            // completed records.
            List<DownLoadWrapper> completeWrappers = DownLoadWrapperTable.getInstance(getActivity()).getWrapperGroupByTitle(commic_id);
            analysisChapters(completeWrappers);
            // Grid width is the screen width minus both side paddings; for example, if 20dp
            // converts to 60px on a 1080px screen, each grid is 1020px wide.
            int chap_container_width = SystemUtils.getScreenWidth(getActivity()) - dip2px(getActivity(), 20);
            //把所有的chapterlayout集合在一起
            for (int i = 0; i < chapters.size(); i++) {
                View v = LayoutGenrator.generateChapterLayout((StepActivity) getActivity(), getDefaultHandler(),
                        3, chapters.get(i), chap_container_width, ChapterTextViewCopy.PAGE_TYPE.DOWNLOAD);
                ChapterLayout l = (ChapterLayout) v.findViewById(R.id.id01);
                TextView title = (TextView) v.findViewById(R.id.id03);
                // The group title is the key used by the get...ByTag lookups in addCompleteModel.
                l.setTag(chapters.get(i).getTitle());
                title.setTag(chapters.get(i).getTitle());
                v.setTag(chapters.get(i).getTitle());
                mChapterLayouts.add(l);
                mChapterLayoutTitles.add(title);
                layout_main.addView(v);
                mChapterLayoutContainers.add(v);
                // Groups with no completed chapters stay hidden until addCompleteModel adds one.
                if (chapters.get(i).getData() == null || chapters.get(i).getData().size() == 0)
                    v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void free() {

    }

    @Override
    protected void onHandleMessage(Message msg) {
        //缓存完成信息的过来了
        if (msg.what == 624401) {
            // A download has finished, and msg.obj carries its wrapper.
            DownLoadWrapper complete = (DownLoadWrapper) msg.obj;
            if (isDeleteOpration) {//如果是删除操作
                new OnDeleteCompleteListener() {
                    @Override
                    public void onComplete() {
                        addCompleteModel(complete);
                    }
                };
            } else {
                // Outside a delete, the finished chapter is shown at once.
                addCompleteModel(complete);
            }
        }
        //管理状态下点击切换章节的选中状态
        if (msg.what == 2 && edit_status) {
            // In edit mode a tap toggles that chapter's selection, and the new total goes back to
            // the owner activity.
            ChapterInfo chapterInfo = msg.getData().getParcelable("msg_bundle_key_chapter");
            lockChapter(chapterInfo, true);
            mOwnerActivityHandler.sendMessage(DownLoadLoadingActivity.toolGetRefreshSelCountMsg(getSelectedChapterCount()));
        }
        //点击后开始阅读
        if (msg.what == 2 && !edit_status) {
            ChapterInfo chapterInfo = msg.getData().getParcelable("msg_bundle_key_chapter");
            // Outside edit mode a tap opens the reader at that chapter, using the comic's stored
            // BookInfo.
            BookInfo info = BookInfoTable.getInstance(getActivity()).getById(commic_id, 0);
            AppBeanUtils.startBrowseActivity(getActivity(), info, chapterInfo);
        }
        //处于管理状态并且完成按钮被点击
        if (msg.what == 624404 && edit_status) {
            // The done button leaves edit mode and clears every selection.
            arrenge_complete();
        }
    }

    /**
     * Selection is kept as the LOCKED status: a locked chapter is deselected, and any other is
     * selected. Deselecting also drops the select-all state. With notify set, every group layout
     * redraws, because the tapped chapter may be in any of them.
     */
    private void lockChapter(ChapterInfo chapterInfo, boolean notify) {
        if (chapterInfo.isStatus(ChapterInfo.ChapterStatus.LOCKED)) {
            chapterInfo.resetstatus(ChapterInfo.ChapterStatus.LOCKED);
            onChapterSlected();
        } else {
            chapterInfo.setstatus(ChapterInfo.ChapterStatus.LOCKED);
        }
        if (notify) {
            for (int i = 0; i < mChapterLayouts.size(); i++) {
                mChapterLayouts.get(i).notifydatasetChanged();
            }
        }
    }

    /**
     * @return 总共选中了多少章节数目
     */
    private int getSelectedChapterCount() {
        // Counts LOCKED chapters across all groups and skips groups without data; for example,
        // groups with 3 and 2 selected give 5, and a null or empty chapters gives 0.
        int count = 0;
        if (chapters == null || chapters.size() <= 0)
            return count;
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getData() == null || chapters.get(i).getData().size() <= 0) {
                continue;
            }
            for (int j = 0; j < chapters.get(i).getData().size(); j++) {
                if (chapters.get(i).getData().get(j).isStatus(ChapterInfo.ChapterStatus.LOCKED))
                    count++;
            }
        }
        return count;
    }

    private void setAllStatus(boolean selected) {
        // Expects chapters to have been built by reloadLoadData; sets or clears LOCKED on every
        // chapter of every group.
        if (chapters.size() <= 0)
            return;
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getData() == null || chapters.get(i).getData().size() <= 0) {
                continue;
            }
            for (int j = 0; j < chapters.get(i).getData().size(); j++) {
                if (selected)
                    chapters.get(i).getData().get(j).setstatus(ChapterInfo.ChapterStatus.LOCKED);
                else
                    chapters.get(i).getData().get(j).resetstatus(ChapterInfo.ChapterStatus.LOCKED);

            }
        }
    }

    /**
     * 整理章节信息，按标题从数据库中取出下载完成的章节
     *
     * @param completeWrappers
     */
    private void analysisChapters(List<DownLoadWrapper> completeWrappers) {
        // Rebuilt from scratch on each call, with one group per wrapper in the order the table
        // returned them, even when a group has no completed records (its data then stays null).
        chapters = new ArrayList<>();
        for (int i = 0; i < completeWrappers.size(); i++) {
            CartoonDescription.Chapter chapter = new CartoonDescription.Chapter();
            // Loads this group's records with status 8 for this comic and title.
            List<DownLoadWrapper> completes = DownLoadWrapperTable.getInstance(getActivity()).getWrapperByCommicTitleStatus(commic_id, completeWrappers.get(i).getTitle(),
                    8);
            chapter.setTitle(completeWrappers.get(i).getTitle());
            if (completes != null && completes.size() > 0) {
                ArrayList<ChapterInfo> datas = new ArrayList<>();
                for (int j = 0; j < completes.size(); j++) {
                    DownLoadWrapper compW = completes.get(j);
                    datas.add(wrapper2ChapterInfo(compW));
                }
                chapter.setData(datas);
            }
            chapters.add(chapter);
        }
        //排序
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getData() != null) {
                Collections.sort(chapters.get(i).getData(), new Comparator<ChapterInfo>() {
                    @Override
                    public int compare(ChapterInfo arg0, ChapterInfo arg1) {
                        // Sorts by ascending chapter_order using subtraction; for example, orders
                        // 5, 2, 9 become 2, 5, 9.
                        return arg0.getChapter_order() - arg1.getChapter_order();
                    }
                });
            }
        }
    }

    //将wrapper转换为ChapterInfo类型
    private ChapterInfo wrapper2ChapterInfo(DownLoadWrapper wrapper) {
        // Copies the fields the chapter grid needs. chapter_order is cast to int, and the status
        // starts as NORMAL so the chapter is not selected.
        ChapterInfo info = new ChapterInfo();
        info.setChapter_id(wrapper.getChapterid());
        info.setChapter_order((int) wrapper.getChapter_order());
        info.setChapter_title(wrapper.getChapter_title());
        info.setFilesize(wrapper.getFilesize());
        info.setstatus(ChapterInfo.ChapterStatus.NORMAL);
        return info;
    }

    /**
     * 添加完成的model 用于更新ui
     */
    private void addCompleteModel(DownLoadWrapper complete) {
        //已分离或页面正在结束时不处理
        if (isDetached() || (getActivity() != null && getActivity().isFinishing())) {
            // Checked first because the views and getString below need a live fragment.
            return;
        }
        for (int i = 0; i < chapters.size(); i++) {
            // The finished chapter goes to the first group with the same title; if no group
            // matches, it is not shown.
            if (complete.getTitle().equals(chapters.get(i).getTitle())) {
                View containerView = getChapterLayoutContainerByTag(complete.getTitle());
                // A group that was hidden for being empty is shown once its first chapter arrives.
                if (containerView.getVisibility() != View.VISIBLE) {
                    containerView.setVisibility(View.VISIBLE);
                }
                if (chapters.get(i).getData() == null)
                    chapters.get(i).setData(new ArrayList<ChapterInfo>());
                // Appended and then re-sorted, so the new chapter takes its place by
                // chapter_order.
                chapters.get(i).getData().add(wrapper2ChapterInfo(complete));
                //排序
                Collections.sort(chapters.get(i).getData(), new Comparator<ChapterInfo>() {
                    @Override
                    public int compare(ChapterInfo arg0, ChapterInfo arg1) {
                        return arg0.getChapter_order() - arg1.getChapter_order();
                    }
                });
                //将修改后的实体放入
                ChapterLayout chapterLayout = getChapterLayoutByTag(chapters.get(i).getTitle());
                chapterLayout.reloadData(chapters.get(i).getData());
                TextView title = getChapterLayoutTitleByTag(chapters.get(i).getTitle());
                // Checked again before getString, which needs the fragment to be attached.
                if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    // The title shows the group's chapter count through the download_num_chapter
                    // format string; any error here is ignored.
                    title.setText(String.format(getString(R.string.download_num_chapter), "" + chapters.get(i).getData().size()));
                } catch (Exception e) {
                }
                break;
            }
        }
    }

    /**
     * 根据tag找到其对应的CHAPTER_LAYOUT
     */
    private ChapterLayout getChapterLayoutByTag(String title) {
        // Linear search by tag. Returns null when no view carries the title, and the first match
        // when titles repeat.
        ChapterLayout layout = null;
        for (int i = 0; i < mChapterLayouts.size(); i++) {
            if (mChapterLayouts.get(i).getTag().equals(title)) {
                layout = mChapterLayouts.get(i);
                break;
            }
        }
        return layout;
    }

    /**
     * 根据标签找到其对应的CHAPTER_TITLE
     */
    private TextView getChapterLayoutTitleByTag(String title) {
        // Same tag search as getChapterLayoutByTag, over the title views.
        TextView tView = null;
        for (int i = 0; i < mChapterLayoutTitles.size(); i++) {
            if (mChapterLayoutTitles.get(i).getTag().equals(title)) {
                tView = mChapterLayoutTitles.get(i);
                break;
            }
        }
        return tView;
    }


    /**
     * 根据标签找到其对应的CONTAINER
     */
    private View getChapterLayoutContainerByTag(String title) {
        // Same tag search, over the group container views.
        View v = null;
        for (int i = 0; i < mChapterLayoutContainers.size(); i++) {
            if (mChapterLayoutContainers.get(i).getTag().equals(title)) {
                v = mChapterLayoutContainers.get(i);
                break;
            }
        }
        return v;
    }

    /*当有章节被取消选中时 取消全选状态*/
    private void onChapterSlected() {
        // Called when a chapter is deselected. If select-all was on, it is turned off and the
        // owner activity is told to show the select-all label again (true).
        if (select_all) {
            select_all = false;
            Message msg = DownLoadLoadingActivity.toolGetRefreshSelUselStatusMsg(true);
            mOwnerActivityHandler.sendMessage(msg);
        }
    }

    private void select_action() {
        // Toggles between selecting and clearing every chapter. The boolean sent to the owner
        // picks the label: false after selecting all, true after clearing.
        if (!select_all) {
            setAllStatus(true);
            //通知更新每一个chapterlayout
            for (int i = 0; i < mChapterLayouts.size(); i++) {
                mChapterLayouts.get(i).notifydatasetChanged();
            }
            //改变选择文字为取消
            Message msg = DownLoadLoadingActivity.toolGetRefreshSelUselStatusMsg(false);
            mOwnerActivityHandler.sendMessage(msg);
            select_all = true;
        } else {
            setAllStatus(false);
            //通知更新每一个chapterlayout
            for (int i = 0; i < mChapterLayouts.size(); i++) {
                mChapterLayouts.get(i).notifydatasetChanged();
            }
            //改变选择文字为全选
            Message msg = DownLoadLoadingActivity.toolGetRefreshSelUselStatusMsg(true);
            mOwnerActivityHandler.sendMessage(msg);
            select_all = false;
        }
        // In both cases the new total is reported: the full chapter count or 0.
        mOwnerActivityHandler.sendMessage(DownLoadLoadingActivity.toolGetRefreshSelCountMsg(getSelectedChapterCount()));
    }


    /*重置所有的章节状态为default*/
    private void resetChapterInfoStatus() {
        // Clears LOCKED on every chapter, then redraws every grid with refreshUI.
        if (chapters != null && chapters.size() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                CartoonDescription.Chapter chapter = chapters.get(i);
                if (chapter.getData() != null && chapter.getData().size() > 0) {
                    for (int j = 0; j < chapter.getData().size(); j++) {
                        chapter.getData().get(j).resetstatus(ChapterInfo.ChapterStatus.LOCKED);
                    }
                }
            }
        }
        if (mChapterLayouts.size() > 0) {
            for (int i = 0; i < mChapterLayouts.size(); i++) {
                mChapterLayouts.get(i).refreshUI();
            }
        }
        select_all = false;
        // Reports the count after clearing, which is 0.
        mOwnerActivityHandler.sendMessage(DownLoadLoadingActivity.toolGetRefreshSelCountMsg(getSelectedChapterCount()));
    }

    //接口实现，暴露部分，控制外部传递过来的管理命令
    @Override
    public void control_start_all() {

    }

    @Override
    public void control_append() {
    }

    @Override
    public void control_pause_all() {

    }

    @Override
    public void control_dir() {
    }

    /**
     * 获取当前fragment的handler
     */
    @Override
    public Handler getFragmentSelfHandler() {
        // Hands the fragment's default handler to the owning activity through the interface.
        return getDefaultHandler();
    }

    //设置其所属activity的handler
    @Override
    public void setOwnerActivityHandler(Handler handler) {
        // Must be set before any selection, select-all, done or delete message, since those send
        // to this handler unchecked.
        this.mOwnerActivityHandler = handler;
    }

    @Override
    public void arrenge_del() {
        // Set while deleting and cleared near the end, before the delete listeners run.
        isDeleteOpration = true;
        // First collects every LOCKED chapter across all groups, then removes those objects from
        // each group's list.
        List<ChapterInfo> del_list = new ArrayList<>();
        if (chapters.size() > 0) {
            int i = 0;
            for (i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).getData() == null || chapters.get(i).getData().size() <= 0) {
                    continue;
                }
                for (int j = 0; j < chapters.get(i).getData().size(); j++) {
                    if (chapters.get(i).getData().get(j).isStatus(ChapterInfo.ChapterStatus.LOCKED)) {
                        del_list.add(chapters.get(i).getData().get(j));
                    }
                }
            }
            for (i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).getData() == null || chapters.get(i).getData().size() <= 0) {
                    continue;
                }
                chapters.get(i).getData().removeAll(del_list);
            }
            //删除数据库中对应的下载记录
            for (int j = 0; j < del_list.size(); j++) {
                // Each removed chapter's record is looked up by comic and chapter id and passed to
                // DownLoadItemManager for deletion.
                DownLoadWrapper wrapper = DownLoadWrapperTable.getInstance(getActivity()).getDownLoadWrapperByCommicChapter(commic_id, del_list.get(j).getChapter_id());
                DownLoadItemManager.getInstatnce(getActivity()).userDeleteCompleteItem(getActivity().getBaseContext(), wrapper, null);
            }
        }
        int i = 0;
        // Relies on the layouts and title views sharing their indexes with chapters; a group with
        // null data keeps its old view.
        for (i = 0; i < mChapterLayouts.size(); i++) {
            if (chapters.get(i) == null || chapters.get(i).getData() == null)
                continue;
            mChapterLayouts.get(i).reloadData(chapters.get(i).getData());
        }
        try {
            for (i = 0; i < mChapterLayoutTitles.size(); i++) {
                if (chapters.get(i).getData() != null)
                    mChapterLayoutTitles.get(i).setText(String.format(getString(R.string.download_num_chapter), "" + chapters.get(i).getData().size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //重置已选择数量
        select_all = false;
        // Every selected chapter was removed, so the reported count falls to 0.
        mOwnerActivityHandler.sendMessage(DownLoadLoadingActivity.toolGetRefreshSelCountMsg(getSelectedChapterCount()));
        isDeleteOpration = false;
        i = 0;
        // Listeners registered during the delete run once now, and the list is then emptied.
        for (i = 0; i < mOnDeleteCompleteListener.size(); i++) {
            mOnDeleteCompleteListener.get(i).onComplete();
        }
        mOnDeleteCompleteListener.clear();
    }

    @Override
    public void arrenge_select() {
        // Toggles select-all; see select_action.
        select_action();
    }

    @Override
    public void arrenge_complete() {
        // Leaves edit mode, so later taps open the reader again.
        edit_status = false;
        resetChapterInfoStatus();
    }

    @Override
    public void manage() {
        // Only switches on edit mode; from here on a tap toggles selection instead of opening the
        // reader.
        edit_status = true;
    }

    /**
     * Callback for work that must wait until arrenge_del has finished.
     */
    public interface OnDeleteCompleteListener {
        public void onComplete();
    }
}
