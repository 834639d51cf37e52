package com.drameto.manhua.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameto.manhua.R;
import com.drameto.manhua.ui.mine.VipTestSupport;
import com.drameto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** VIP comics grid. */
@RunWith(RobolectricTestRunner.class)
public class VipCartoonListActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        VipTestSupport.login(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void listsTheVipComicsAndOpensOne() throws Exception {
        VipCartoonListActivity a = Robolectric.buildActivity(VipCartoonListActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.dataView);
        assertTrue(VipTestSupport.waitFor(() -> grid.getAdapter() != null));
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals("山海小店", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("作者：周禾", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_author)).getText().toString());

        grid.getChildAt(1).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("1002", detail.getStringExtra("intent_extra_cid"));
        assertEquals("山海小店", detail.getStringExtra("intent_extra_cname"));
    }
}
