package com.drameto.manhua.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameto.manhua.R;
import com.drameto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FAQ list from the stand-in, expand / collapse. */
@RunWith(RobolectricTestRunner.class)
public class SettingFeedbackQAActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void faqListsQuestionsAndOpensOneAtATime() throws Exception {
        SettingFeedbackQAActivity a = Robolectric.buildActivity(SettingFeedbackQAActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View first = list.getChildAt(0);
        assertEquals("如何下载漫画？", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        View answers = first.findViewById(R.id.inner_recycler_view);
        assertEquals(View.GONE, answers.getVisibility());
        first.findViewById(R.id.answerItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.layout(0, 0, 480, 800);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.inner_recycler_view).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.inner_recycler_view).getVisibility());
    }
}
