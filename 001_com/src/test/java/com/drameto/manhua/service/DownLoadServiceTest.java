package com.drameto.manhua.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.download.GYDownLoadManager;
import com.drameto.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.zip.ZipFile;

/** A chapter zip is downloaded by the download service from the stand-in and recorded done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownLoadServiceTest {

    @Test
    public void chapterZipDownloadsAndIsRecordedDone() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DownLoadWrapperTable.getInstance(app).remove(null); // no rows of earlier tests: the service restores waiting rows
        File target = new File(app.getCacheDir(), "1002_10022.zip");
        DownLoadWrapper w = new DownLoadWrapper();
        w.setCommic_id("1002");
        w.setChapterid("10022");
        w.setStatus(1);
        w.setWebpath("http://imgzip.comicsite.example/s/1002/10022.zip");
        w.setLocalpath(target.getPath());
        long id = DownLoadWrapperTable.getInstance(app).insertWithUnique(w);

        GYDownLoadManager.get(app).startDownLoad(id);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownLoadService.class, started).create().startCommand(0, 1);

        DownLoadWrapper row = null;
        for (int i = 0; i < 200; i++) {
            row = DownLoadWrapperTable.getInstance(app).publicGetByLocalId(id);
            if (row.getStatus() == 8) break;
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, row.getStatus());
        assertEquals(target.length(), row.getFilesize());
        try (ZipFile zip = new ZipFile(target)) {
            assertEquals(4, zip.size()); // the pages of chapter 10022
        }
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertTrue(broadcasts.get(broadcasts.size() - 1).getBooleanExtra("extra_download_success", false));

        // a start command that arrives after the row is done downloads nothing again
        long sent = broadcasts.stream().filter(b -> b.getIntExtra("extra_download_id", -1) == id).count();
        Robolectric.buildService(DownLoadService.class, started).create().startCommand(0, 2);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, shadowOf(app).getBroadcastIntents().stream().filter(b -> b.getIntExtra("extra_download_id", -1) == id).count());
    }
}
