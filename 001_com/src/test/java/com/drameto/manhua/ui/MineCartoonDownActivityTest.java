package com.drameto.manhua.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.beanv2.ChapterInfo;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.dbabst.db.DownWorkWrapperTable;
import com.drameto.manhua.dbabst.db.PauseAllWorkWrapperTable;
import com.drameto.manhua.service.DownLoadService;
import com.drameto.manhua.views.ChapterTextViewCopy;
import com.drameto.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

/** A comic's detail downloads its marked chapters; my comic downloads list a comic's chapters, pause all / start all them, and delete them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineCartoonDownActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DownLoadWrapperTable.getInstance(app).remove(null);
    }

    private long chapter(String chapterId, int status) {
        DownLoadWrapper w = new DownLoadWrapper();
        w.setCommic_id("1001");
        w.setChapterid(chapterId);
        w.setTitle("星河旅人");
        w.setStatus(status);
        w.setWebpath("http://imgzip.comicsite.example/x/1001/" + chapterId + ".zip");
        return DownLoadWrapperTable.getInstance(app).insertWithUnique(w);
    }

    private static void settle(MineCartoonDownActivity a) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void listsComicPausesAllStartsAllAndDeletes() throws Exception {
        chapter("10011", 8);
        long waiting = chapter("10012", 1);
        MineCartoonDownActivity a = Robolectric.buildActivity(MineCartoonDownActivity.class,
                new Intent(app, MineCartoonDownActivity.class)).setup().get();
        settle(a);

        ListView list = a.findViewById(R.id.listview);
        assertEquals(1, a.adapter.getCount());
        View row = a.adapter.getView(0, null, list);
        assertEquals("星河旅人", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("1/2", ((TextView) row.findViewById(R.id.txt_size)).getText().toString());
        assertEquals("等待中", ((TextView) row.findViewById(R.id.txt_staus)).getText().toString());

        a.findViewById(R.id.btn_pause_all).performClick();
        assertTrue(PauseAllWorkWrapperTable.getInstance(app).containsRecord(1001, 0));

        assertFalse(DownWorkWrapperTable.getInstance(app).containsRecord(1001, 0));
        a.findViewById(R.id.btn_start_all).performClick();
        assertFalse(PauseAllWorkWrapperTable.getInstance(app).containsRecord(1001, 0));
        // the waiting chapter is started: back in the running queue, its file under the download folder
        assertTrue(DownWorkWrapperTable.getInstance(app).containsRecord(1001, 0));
        assertTrue(DownLoadWrapperTable.getInstance(app).publicGetByLocalId(waiting).getLocalpath().contains("DownLoad/"));

        a.findViewById(R.id.action).performClick();
        a.findViewById(R.id.arrenge_select).performClick();
        a.findViewById(R.id.arrenge_del).performClick();
        settle(a);
        assertEquals(0, a.adapter.getCount());
        assertNull(DownLoadWrapperTable.getInstance(app).getDownLoadWrapperByCommicChapter("1001", "10011"));
    }

    @Test
    public void comicScreenListsChaptersDownloadingAndDone() throws Exception {
        DownLoadWrapper done = new DownLoadWrapper();
        done.setCommic_id("1003");
        done.setChapterid("10031");
        done.setTitle("连载");
        done.setChapter_title("第1话");
        done.setStatus(8);
        DownLoadWrapperTable.getInstance(app).insertWithUnique(done);
        DownLoadWrapper waiting = new DownLoadWrapper();
        waiting.setCommic_id("1003");
        waiting.setChapterid("10032");
        waiting.setTitle("连载");
        waiting.setChapter_title("第2话");
        waiting.setStatus(1);
        DownLoadWrapperTable.getInstance(app).insertWithUnique(waiting);

        Intent intent = new Intent(app, DownLoadLoadingActivity.class).putExtra("intent_extra_commic_id", "1003");
        DownLoadLoadingActivity a = Robolectric.buildActivity(DownLoadLoadingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        android.widget.FrameLayout downloading = a.findViewById(R.id.layout_downloading);
        ListView chapters = (ListView) downloading.getChildAt(0);
        assertEquals(1, chapters.getAdapter().getCount());
        View row = chapters.getAdapter().getView(0, null, chapters);
        assertEquals("第2话", ((TextView) row.findViewById(R.id.txt_chaptername)).getText().toString());

        a.findViewById(R.id.txt_tab_complete).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_complete).getVisibility());
        assertEquals(View.GONE, downloading.getVisibility());
    }

    @Test
    public void comicDetailDownloadsTheMarkedChaptersIntoMyDownloads() throws Exception {
        StandInServer.start();
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(app, CartoonInstructionActivity.class).putExtra("intent_extra_cid", "1002")
                .putExtra("intent_extra_cname", "山海小店");
        CartoonInstructionActivity d = Robolectric.buildActivity(CartoonInstructionActivity.class, intent).setup().get();
        ViewGroup chapters = d.findViewById(R.id.layout_chapters);
        AppUi1Waits.waitFor(() -> chapters.getChildCount() > 0);
        View download = d.findViewById(R.id.txt_download);
        download.performClick();
        download.performClick(); // nothing marked: nothing queued
        assertEquals(0, DownLoadWrapperTable.getInstance(app).getCommicWrapperGroupByCommicId().size());

        download.performClick();
        for (ChapterTextViewCopy cell : cells(chapters)) {
            cell.performClick(); // in the download mode a tap marks the chapter instead of opening it
            ShadowLooper.idleMainLooper();
        }
        assertNull(shadowOf(d).getNextStartedActivity());
        download.performClick();
        DownLoadWrapper row = DownLoadWrapperTable.getInstance(app).getDownLoadWrapperByCommicChapter("1002", "10021");
        assertEquals("连载 http://imgzip.comicsite.example/s/1002/10021.zip", row.getTitle() + " " + row.getWebpath());
        Intent started;
        for (int i = 0; i < 400 && DownLoadWrapperTable.getInstance(app).getWrapperByCommicAndStatus("1002", 8).size() < 2; i++) {
            while ((started = shadowOf(app).getNextStartedService()) != null)
                Robolectric.buildService(DownLoadService.class, started).create().startCommand(0, 1);
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        MineCartoonDownActivity a = Robolectric.buildActivity(MineCartoonDownActivity.class).setup().get();
        settle(a);
        assertEquals("[山海小店, 已完成, 2/2]", AppUi1Waits.texts(a.adapter.getView(0, null, null)).toString());
        // back in the download mode, the downloaded chapters can't be marked again
        download.performClick();
        cells(chapters).get(0).performClick();
        assertFalse(cells(chapters).get(0).getChapterinfo().isStatus(ChapterInfo.ChapterStatus.LOCKED));
    }

    private static List<ChapterTextViewCopy> cells(View v) {
        List<ChapterTextViewCopy> out = new ArrayList<>();
        if (v instanceof ChapterTextViewCopy)
            out.add((ChapterTextViewCopy) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.addAll(cells(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
