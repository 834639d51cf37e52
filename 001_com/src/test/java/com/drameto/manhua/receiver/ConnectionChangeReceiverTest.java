package com.drameto.manhua.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.drameto.manhua.apputils.JPrefreUtil;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.dbabst.db.DownWorkWrapperTable;
import com.drameto.manhua.download.GYDownLoadManagerPro;
import com.drameto.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/** A connectivity broadcast resumes downloads on Wi-Fi, and on mobile data only when allowed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionChangeReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        DownLoadWrapperTable.getInstance(app).remove(null);
        DownWorkWrapperTable.getInstance(app).addRecord(1001, 0);
    }

    private long chapter(String chapterId, int status) {
        DownLoadWrapper w = new DownLoadWrapper();
        w.setCommic_id("1001");
        w.setChapterid(chapterId);
        w.setTitle("星河旅人");
        w.setStatus(status);
        w.setWebpath("http://imgzip.comicsite.example/x/1001/" + chapterId + ".zip");
        w.setLocalpath(new File(app.getFilesDir(), chapterId + ".zip").getPath());
        return DownLoadWrapperTable.getInstance(app).insertWithUnique(w);
    }

    private void connect(int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        Intent broadcast = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", info);
        new ConnectionChangeReceiver().onReceive(app, broadcast);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiStartsTheWaitingChapterThroughTheService() {
        long id = chapter("10011", 1);
        connect(ConnectivityManager.TYPE_WIFI);
        // enqueued for the service: its file now goes to the download folder
        assertTrue(DownLoadWrapperTable.getInstance(app).publicGetByLocalId(id).getLocalpath().contains("DownLoad/"));
    }

    @Test
    public void mobileResumesAPausedChapterOnlyWhenTheSettingAllows() throws Exception {
        long id = chapter("10012", 4);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        JPrefreUtil.getInstance(app).setMobileDownLoad(0);
        connect(ConnectivityManager.TYPE_MOBILE);
        assertEquals(4, GYDownLoadManagerPro.get(app).getStatusById(id));
        assertNull(shadowOf(nm).getNotification(1));

        JPrefreUtil.getInstance(app).setMobileDownLoad(1);
        connect(ConnectivityManager.TYPE_MOBILE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        for (int i = 0; i < 400 && GYDownLoadManagerPro.get(app).getStatusById(id) != 8; i++) {
            Thread.sleep(25);
        }
        assertEquals(8, GYDownLoadManagerPro.get(app).getStatusById(id));
    }
}
