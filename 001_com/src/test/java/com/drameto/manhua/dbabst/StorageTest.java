package com.drameto.manhua.dbabst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.dbabst.db.PauseAllWorkWrapperTable;
import com.drameto.manhua.dbabst.db.ReadHistoryTable;
import com.drameto.manhua.dbabst.db.UserModelTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules of the local tables that history, downloads and login rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static ReadHistory history(String book, String chapter, int page) {
        ReadHistory h = new ReadHistory();
        h.setBookid(book);
        h.setChapterid(chapter);
        h.setReadPage(page);
        return h;
    }

    @Test
    public void readHistoryKeepsOneRowPerComicAndTracksSync() {
        ReadHistoryTable table = ReadHistoryTable.getInstance(context);
        table.addRecord(history("1001", "10011", 5));
        table.addRecord(history("1001", "10011", 0)); // reopening the chapter keeps the page read
        assertEquals(1, table.findAll().size());
        assertEquals(5, table.getReadedPage("1001", "10011"));
        assertEquals(-1, table.getReadedPage("1001", "10012"));

        table.addRecord(history("1002", "10021", 1));
        assertEquals(2, table.getOfflineRecords().size());
        table.updateOffLineFlag("1001", 1);
        assertEquals("1002", table.getOfflineRecords().get(0).getBookid());

        table.removeByBookId("1002");
        assertNull(table.getRecordByBookId("1002"));
    }

    @Test
    public void downloadRowsAreUniquePerChapterAndQueuedByStatus() {
        DownLoadWrapperTable table = DownLoadWrapperTable.getInstance(context);
        table.remove(null); // the app's database outlives a test: start from no downloads
        DownLoadWrapper w = new DownLoadWrapper();
        w.setCommic_id("1001");
        w.setChapterid("10011");
        w.setChapter_order(10);
        w.setStatus(1);
        long id = table.insertWithUnique(w);
        assertEquals(id, table.insertWithUnique(w));
        DownLoadWrapper w2 = new DownLoadWrapper();
        w2.setCommic_id("1001");
        w2.setChapterid("10012");
        w2.setChapter_order(20);
        w2.setStatus(1);
        table.insertWithUnique(w2);

        assertEquals("10011", table.getOneWrapperByMultipleStatusWithOrder("1001", true, 1, 4).getChapterid());
        assertEquals("10012", table.getOneWrapperByMultipleStatusWithOrder("1001", false, 1, 4).getChapterid());
        table.updateStatusByCommicAndChapterIds("1001", "10011", 8);
        assertEquals(1, table.getCommicUnCompleteWrapper("1001").size());
        assertEquals(1, table.getUnCompleteCartoonWorks().size());
        assertEquals(8, table.publicGetByLocalId(id).getStatus());

        PauseAllWorkWrapperTable.getInstance(context).addRecord(1001, 0);
        assertTrue(PauseAllWorkWrapperTable.getInstance(context).containsRecord(1001, 0));
    }

    @Test
    public void onlyTheLoggedInUserIsActive() {
        UserModelTable table = UserModelTable.getInstance(context);
        table.remove(null); // the app's database outlives a test: start logged out
        assertNull(table.getActivityUser());
        UserModel user = new UserModel();
        user.setUid("1000");
        user.setStatus(1);
        table.add(user);
        assertEquals("1000", table.getActivityUser().getUid());
        table.deleteUser("1000");
        assertNull(table.getActivityUser());
    }
}
