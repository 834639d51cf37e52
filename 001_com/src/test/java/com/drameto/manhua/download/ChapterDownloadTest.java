package com.drameto.manhua.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.dbabst.db.DownWorkWrapperTable;
import com.drameto.manhua.service.DownLoadService;
import com.drameto.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/** A novel chapter downloads through the download service; a failed chapter is retried once by the receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChapterDownloadTest {

    private Application app;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        DownLoadWrapperTable.getInstance(app).remove(null); // no rows of earlier tests: the service restores waiting rows
    }

    private long addChapter(String comicId, String chapterId) {
        DownLoadWrapper w = new DownLoadWrapper();
        w.setCommic_id(comicId);
        w.setChapterid(chapterId);
        w.setTitle("星河旅人");
        w.setStatus(1);
        w.setWebpath(URLPathMaker.get_url(URLPathMaker.URL_ENUM.HttpUrlTypeDownloadZip, "x", comicId, chapterId));
        w.setLocalpath(new File(app.getFilesDir(), comicId + "_" + chapterId + ".zip").getPath());
        return DownLoadWrapperTable.getInstance(app).insertWithUnique(w);
    }

    private int waitForStatus(long id, int status) throws InterruptedException {
        GYDownLoadManagerPro pro = GYDownLoadManagerPro.get(app);
        for (int i = 0; i < 400 && pro.getStatusById(id) != status; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return pro.getStatusById(id);
    }

    @Test
    public void novelChapterTextDownloadsThroughService() throws Exception {
        DownLoadWrapper w = new DownLoadWrapper();
        w.setNovel_id("2001");
        w.setNovel_volume_id("20011");
        w.setNovel_chapter_id("200111");
        w.setStatus(4);
        w.setWebpath(URLPathMaker.get_url(URLPathMaker.URL_ENUM.HttpUrlTypeNovelDownLoad, "2001_20011_200111"));
        w.setLocalpath(new File(app.getFilesDir(), "2001_20011_200111.txt").getPath());
        long id = DownLoadWrapperTable.getInstance(app).novelInsertWithUnique(w);
        Intent command = new Intent(app, DownLoadService.class)
                .putExtra("intent_extra_downloadid", (int) id).putExtra("intent_extra_instruction", 0);
        Robolectric.buildService(DownLoadService.class, command).create().startCommand(0, 1);

        assertEquals(8, waitForStatus(id, 8));
        assertTrue(new File(w.getLocalpath()).length() > 0);
    }

    @Test
    public void failedChapterIsRetriedOnceByTheReceiver() throws Exception {
        assertEquals(1, GYDownLoadManagerPro.get(app).getStatusById(9999));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        long id = addChapter("1002", "10029"); // a chapter the stand-in doesn't have
        DownLoadWrapperTable table = DownLoadWrapperTable.getInstance(app);

        Robolectric.buildService(DownLoadService.class).create();
        for (int i = 0; i < 400 && table.publicGetByLocalId(id).getRetry() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, table.publicGetByLocalId(id).getRetry());
        assertEquals(1, table.publicGetByLocalId(id).getStatus());
        // started again: back in the running queue
        assertTrue(DownWorkWrapperTable.getInstance(app).containsRecord(1002, 0));
    }
}
