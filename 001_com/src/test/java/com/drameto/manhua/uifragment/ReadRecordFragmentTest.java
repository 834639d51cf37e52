package com.drameto.manhua.uifragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.drameto.manhua.apputils.ReadRecordOfflineHelper;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.ReadHistoryTable;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

/** The local and remote read-record lists, synced with the stand-in's read-record endpoints. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadRecordFragmentTest {

    private Application app;
    private UserModel user;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        user = new UserModel();
        user.setUid("7001");
        user.setNickname("reader");
        user.setStatus(1);
        UserModelTable.getInstance(app).remove(null); // the app's database outlives a test: no one else logged in
        UserModelTable.getInstance(app).add(user);
    }

    @After
    public void tearDown() {
        UserModelTable.getInstance(app).deleteUser("7001");
    }

    private static ReadHistory record(String bookId, String name) {
        ReadHistory h = new ReadHistory();
        h.setBookid(bookId);
        h.setBookname(name);
        h.setChapterid(bookId + "1");
        h.setChaptername("第1话");
        h.setReadPage(2);
        return h;
    }

    private <F extends ReadRecordFragmentAbstract> F host(F fragment) {
        Bundle args = new Bundle();
        args.putString(ReadRecordFragmentAbstract.INTENT_EXTRA_TYPE, "0");
        fragment.setArguments(args);
        fragment.setOwnerHandler(new Handler(Looper.getMainLooper()));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void remoteListShowsTheRecordsKeptOnTheServer() throws Exception {
        ReadRecordOfflineHelper.submitOneCarttonWrok(app, Collections.singletonList(record("1002", "山海小店")), user, null);
        settle();

        ReadRecordRemoteFragment remote = host(new ReadRecordRemoteFragment());
        settle();
        assertEquals(1, remote.mHistories.size());
        assertEquals("1002", remote.mHistories.get(0).getId());
    }

    @Test
    public void localListLeavesOutRemoteRecordsAndDeletesSelected() throws Exception {
        ReadHistoryTable.getInstance(app).addRecord(record("1001", "星河旅人"));
        ReadRecordLocalFragment local = host(new ReadRecordLocalFragment());
        settle();
        assertEquals(1, local.mHistories.size());

        local.onActionArrange();
        local.arrenge_select();
        local.arrenge_del();
        assertEquals(0, local.mHistories.size());
        assertNull(ReadHistoryTable.getInstance(app).getRecordByBookId("1001"));
    }
}
