package com.drameto.manhua.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.NovelBrowsePagerAdapter;
import com.drameto.manhua.adapter.NovelVolumeExpandableAdapter;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.bean.ReadHistory4Novel;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.dbabst.db.ReadHistory4NovelTable;
import com.drameto.manhua.dbabst.db.SubscribeTable;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.service.DownLoadService;
import com.drameto.standin.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Novel home, novel detail and latest list, reader, a novel's chapter download against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NovelScreensTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @Test
    public void novelHomeShowsRecommendAndItsEntryOpensRecentUpdates() throws Exception {
        MainSceneNovelActivity a = Robolectric.buildActivity(MainSceneNovelActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.id01) != null);
        a.findViewById(R.id.id01).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NovelRecentUpdateActivity.class.getName(), next.getComponent().getClassName());
    }

    private static NovelInstructionActivity openDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelInstructionActivity.class)
                .putExtra("intent_extra_nid", "2001").putExtra("intent_extra_nname", "青石巷");
        NovelInstructionActivity a = Robolectric.buildActivity(NovelInstructionActivity.class, intent).setup().get();
        ExpandableListView volumes = a.findViewById(R.id.novel_volumes);
        waitFor(() -> volumes.getExpandableListAdapter().getGroupCount() > 0);
        return a;
    }

    /** the reader the detail's read button opens (after the chapter list is cached) */
    private static Intent readFromDetail(NovelInstructionActivity a) throws Exception {
        a.findViewById(R.id.novel_read).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    private static NovelBrowsePagerAdapter readerPages(NovelBrowseActivity r) throws Exception {
        ViewPager pager = r.findViewById(R.id.novel_pager);
        waitFor(() -> pager.getAdapter().getCount() > 0);
        return (NovelBrowsePagerAdapter) pager.getAdapter();
    }

    @Test
    public void novelDetailListsChaptersAndAChapterOpensTheReader() throws Exception {
        NovelInstructionActivity a = openDetail();
        ExpandableListView volumes = a.findViewById(R.id.novel_volumes);
        assertEquals(2, volumes.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(((TextView) a.findViewById(R.id.novel_info)).getText().toString().contains("顾言"));
        Intent reader = readFromDetail(a);
        assertEquals(NovelBrowseActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("200111", reader.getStringExtra("intent_extra_cid"));

        NovelBrowseActivity r = Robolectric.buildActivity(NovelBrowseActivity.class, reader).setup().get();
        ViewPager pager = r.findViewById(R.id.novel_pager);
        waitFor(() -> pager.getAdapter().getCount() > 0);
        NovelBrowsePagerAdapter pages = (NovelBrowsePagerAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0).getContent().length() > 0);
        assertTrue(((ViewGroup) pager).getChildCount() > 0);
    }

    @Test
    public void markedChaptersDownloadListInMyDownloadsAndReadOffline() throws Exception {
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        DownLoadWrapperTable.getInstance(RuntimeEnvironment.getApplication()).remove(null); // no rows of earlier tests
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NovelInstructionActivity a = openDetail();
        a.findViewById(R.id.novel_download).performClick();
        // in edit mode a chapter's tap marks it instead of opening the reader
        a.getDefaultHandler().handleMessage(chapterTap("20011", "200111"));
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.novel_download).performClick();
        // the download service the detail started, run as the device runs it
        Robolectric.buildService(DownLoadService.class, shadowOf(a).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> !DownLoadWrapperTable.getInstance(a).novelGetWrapperByStatus(8).isEmpty());
        // the open detail follows the download: its chapter reads 已下载
        ExpandableListView volumes = a.findViewById(R.id.novel_volumes);
        BooleanSupplier done = () -> AppUi1Waits.texts(volumes.getExpandableListAdapter().getChildView(0, 0, false, null, volumes)).contains("已下载");
        waitFor(done);
        assertTrue(done.getAsBoolean());

        MineNovelDownActivity downs = Robolectric.buildActivity(MineNovelDownActivity.class).setup().get();
        waitFor(() -> downs.adapter != null && downs.adapter.getCount() == 1);
        View row = downs.adapter.getView(0, null, null);
        assertEquals("[青石巷, 已完成, 1/1]", AppUi1Waits.texts(row).toString());
        row.findViewById(R.id.layout_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2001", shadowOf(downs).getNextStartedActivity().getStringExtra("intent_extra_nid"));

        // offline, the downloaded chapter reads from its file
        StandInServer.stop();
        a.getDefaultHandler().handleMessage(chapterTap("20011", "200111"));
        Intent reader = shadowOf(a).getNextStartedActivity();
        NovelBrowsePagerAdapter pages = readerPages(Robolectric.buildActivity(NovelBrowseActivity.class, reader).setup().get());
        assertTrue(pages.getItem(0).getContent().contains("第1章的正文"));
    }

    private static android.os.Message chapterTap(String volumeId, String chapterId) {
        android.os.Message m = android.os.Message.obtain(null, NovelVolumeExpandableAdapter.MSG_WHAT_CHAPTER_CLICKE);
        m.getData().putString(NovelVolumeExpandableAdapter.MSG_BUNDLE_KEY_VOLUMN_ID, volumeId);
        m.getData().putString(NovelVolumeExpandableAdapter.MSG_BUNDLE_KEY_CHAPTER_ID, chapterId);
        return m;
    }

    @Test
    public void subscribingANovelRecordsIt() throws Exception {
        UserModel user = new UserModel();
        user.setUid("78");
        UserModelTable.getInstance(RuntimeEnvironment.getApplication()).remove(null);
        UserHelper.onRegitstSuccess(RuntimeEnvironment.getApplication(), user);
        SubscribeTable.getInstance(RuntimeEnvironment.getApplication()).remove(null);
        try {
            NovelInstructionActivity a = openDetail();
            TextView subscribe = a.findViewById(R.id.novel_subscribe);
            subscribe.performClick();
            waitFor(() -> subscribe.getText().toString().equals("取消订阅"));
            assertNotNull(SubscribeTable.getInstance(a).get("2001", 1));
        } finally {
            UserModelTable.getInstance(RuntimeEnvironment.getApplication()).deleteUser("78");
        }
    }

    @Test
    public void readingAChapterWritesTheReadHistory() throws Exception {
        ReadHistory4NovelTable table = ReadHistory4NovelTable.getInstance(RuntimeEnvironment.getApplication());
        table.removeAll();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelBrowseActivity.class)
                .putExtra("intent_extra_nid", "2001").putExtra("intent_extra_vid", "20011")
                .putExtra("intent_extra_cid", "200112").putExtra("intent_extra_title", "第2章");
        NovelBrowsePagerAdapter pages = readerPages(Robolectric.buildActivity(NovelBrowseActivity.class, intent).setup().get());
        waitFor(() -> table.getRecordByBookId("2001").getNovel_name() != null);
        ReadHistory4Novel record = table.getRecordByBookId("2001");
        assertEquals("200112 青石巷 第一卷 第2章", record.getChapter_id() + " " + record.getNovel_name() + " "
                + record.getVolume_name() + " " + record.getChapter_name());
        assertEquals(pages.getItem(0).getContent().length(), record.getRead_progress());
    }

    @Test
    public void aTapOnALatestChapterOpensItInTheReader() throws Exception {
        NovelRecentUpdateActivity a = Robolectric.buildActivity(NovelRecentUpdateActivity.class).setup().get();
        waitFor(() -> a.listView.getAdapter().getCount() > 0);
        a.listView.getAdapter().getView(0, null, a.listView).findViewById(R.id.txt_fifth).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(NovelBrowseActivity.class.getName() + " 2001 20011 200112", started[0].getComponent().getClassName() + " "
                + started[0].getStringExtra("intent_extra_nid") + " " + started[0].getStringExtra("intent_extra_vid") + " "
                + started[0].getStringExtra("intent_extra_cid"));
    }

    @Test
    public void aTapOnTheLastPageLoadsTheNextChapter() throws Exception {
        Intent reader = readFromDetail(openDetail());
        NovelBrowseActivity r = Robolectric.buildActivity(NovelBrowseActivity.class, reader).setup().get();
        NovelBrowsePagerAdapter pages = readerPages(r);
        ((ViewPager) r.findViewById(R.id.novel_pager)).setCurrentItem(pages.getCount() - 1, false);
        int width = r.getResources().getDisplayMetrics().widthPixels;
        // with the server gone the tap says so and the chapter stays, the next tap loads it
        StandInServer.stop();
        r.getDefaultHandler().obtainMessage(NovelBrowsePagerAdapter.MSG_WHAT_ONITEM_CLICK, width - 1, 10).sendToTarget();
        String failed = r.getString(R.string.cbrowse_connect_error);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        StandInServer.start();
        r.getDefaultHandler().obtainMessage(NovelBrowsePagerAdapter.MSG_WHAT_ONITEM_CLICK, width - 1, 10).sendToTarget();
        waitFor(() -> pages.getItem(0).getContent().contains("第2章"));
        assertTrue(pages.getItem(0).getContent().contains("第2章"));
    }

    @Test
    public void novelSearchFindsTheAuthorsNovelAndOpensIt() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("intent_extra_type", "1").putExtra("intent_extra_keyword", "许安");
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        ListView result = s.findViewById(R.id.list_result);
        waitFor(() -> result.getAdapter().getCount() > 0);
        assertEquals(1, result.getAdapter().getCount());
        result.getAdapter().getView(0, null, result).findViewById(R.id.img_main_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(NovelInstructionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("intent_extra_nid"));
    }

    @Test
    public void classifyAndBookListEntriesListTheirRows() throws Exception {
        NovelClassifyActivity c = Robolectric.buildActivity(NovelClassifyActivity.class).setup().get();
        NovelBookListActivity b = Robolectric.buildActivity(NovelBookListActivity.class).setup().get();
        waitFor(() -> c.listView.getAdapter().getCount() > 0 && b.listView.getAdapter().getCount() > 0);
        assertEquals(2, c.listView.getAdapter().getCount());
        assertEquals(1, b.listView.getAdapter().getCount());
        // a book list opens its description as a novel book list
        b.listView.getAdapter().getView(0, null, b.listView).findViewById(R.id.img_main_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(b).getNextStartedActivity();
        assertEquals(BookListDescriptioActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(0, list.getIntExtra("intent_extra_booklistype", -1));
    }
}
