package com.drameto.manhua.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.NovelBrowsePagerAdapter;
import com.drameto.standin.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D1 novel home, D2 novel detail, D3 reader against the stand-in. */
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

    @Test
    public void novelDetailListsChaptersAndAChapterOpensTheReader() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelInstructionActivity.class)
                .putExtra("intent_extra_nid", "2001").putExtra("intent_extra_nname", "青石巷");
        NovelInstructionActivity a = Robolectric.buildActivity(NovelInstructionActivity.class, intent).setup().get();
        ExpandableListView volumes = a.findViewById(R.id.novel_volumes);
        waitFor(() -> volumes.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(2, volumes.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(((TextView) a.findViewById(R.id.novel_info)).getText().toString().contains("顾言"));
        a.findViewById(R.id.novel_read).performClick();
        Intent reader = shadowOf(a).getNextStartedActivity();
        assertEquals(NovelBrowseActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("200111", reader.getStringExtra("intent_extra_cid"));

        NovelBrowseActivity r = Robolectric.buildActivity(NovelBrowseActivity.class, reader).setup().get();
        ViewPager pager = r.findViewById(R.id.novel_pager);
        waitFor(() -> pager.getAdapter().getCount() > 0);
        NovelBrowsePagerAdapter pages = (NovelBrowsePagerAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0).getContent().length() > 0);
        assertTrue(((ViewGroup) pager).getChildCount() > 0);
    }
}
