package com.drameto.manhua.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.bean.ReadHistory4Novel;
import com.drameto.manhua.beanv2.ChapterInfo;
import com.drameto.manhua.ui.abc.BrowseActivityAncestors2;
import com.drameto.standin.StandInServer;
import com.drameto.manhua.dbabst.db.ReadHistory4NovelTable;
import com.drameto.manhua.dbabst.db.ReadHistoryTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The read history lists what was read, and edit mode deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineReadHistoryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ReadHistoryTable.getInstance(app).removeAll();
        ReadHistory4NovelTable.getInstance(app).removeAll();
    }

    private MineReadHistoryActivity open(String type) {
        Intent intent = new Intent(app, MineReadHistoryActivity.class).putExtra("intent_extra_type", type);
        MineReadHistoryActivity activity = Robolectric.buildActivity(MineReadHistoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View row(MineReadHistoryActivity a, int position) {
        return a.adapter.getView(position, null, null);
    }

    @Test
    public void comicRecordIsListedAndDeletedInEditMode() {
        ReadHistory h = new ReadHistory();
        h.setBookid("1001");
        h.setBookname("星河旅人");
        h.setChapterid("10011");
        h.setChaptername("第1话");
        h.setReadPage(3);
        ReadHistoryTable.getInstance(app).addRecord(h);

        MineReadHistoryActivity a = open("0");
        assertEquals(1, a.adapter.getCount());
        assertEquals("星河旅人", ((TextView) row(a, 0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("读到 第1话 3页", ((TextView) row(a, 0).findViewById(R.id.txt_content)).getText().toString());

        a.findViewById(R.id.action).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_editstatus_oprations).getVisibility());
        a.findViewById(R.id.arrenge_select).performClick();
        assertEquals("删除(1)", ((TextView) a.findViewById(R.id.txt_select_shower)).getText().toString());
        a.findViewById(R.id.arrenge_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ReadHistoryTable.getInstance(app).getRecordByBookId("1001"));
        assertEquals(0, a.adapter.getCount());
        assertEquals(View.GONE, a.findViewById(R.id.layout_editstatus_oprations).getVisibility());
    }

    @Test
    public void novelTypeListsNovelRecordsAndEmptyListHasNoEditMode() {
        MineReadHistoryActivity empty = open("0");
        empty.findViewById(R.id.action).performClick();
        assertEquals(View.GONE, empty.findViewById(R.id.layout_editstatus_oprations).getVisibility());

        ReadHistory4Novel n = new ReadHistory4Novel();
        n.setNovel_id("2001");
        n.setNovel_name("长夜书");
        n.setVolume_name("第一卷");
        n.setChapter_name("序章");
        n.setRead_progress(250);
        n.setTotle_length(1000);
        ReadHistory4NovelTable.getInstance(app).addReadRecordImpl(n);
        MineReadHistoryActivity novels = open("1");
        assertEquals(1, novels.adapter.getCount());
        assertEquals("读到 第一卷 序章 25%", ((TextView) row(novels, 0).findViewById(R.id.txt_content)).getText().toString());
    }

    @Test
    public void continueReadingOpensTheReaderAtTheReadChapter() throws Exception {
        StandInServer.start();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        ReadHistory h = new ReadHistory();
        h.setBookid("1001");
        h.setBookname("星河旅人");
        h.setChapterid("10011");
        h.setChaptername("第1话");
        ReadHistoryTable.getInstance(app).addRecord(h);

        MineReadHistoryActivity a = open("0");
        row(a, 0).findViewById(R.id.txt_continue).performClick();
        Intent reader = null;
        for (int i = 0; i < 200 && reader == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            reader = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(BrowseActivityAncestors2.class.getName(), reader.getComponent().getClassName());
        assertEquals("10011", ((ChapterInfo) reader.getParcelableExtra("intent_extra_chapterinfo")).getChapter_id());
    }
}
