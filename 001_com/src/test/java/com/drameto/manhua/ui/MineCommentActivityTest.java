package com.drameto.manhua.ui;

import static com.drameto.manhua.uifragment.CommentTesting.login;
import static com.drameto.manhua.uifragment.CommentTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.pull.PullToRefreshListView;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.ui.mine.activity.SpecialCommentDetailActivity;
import com.drameto.manhua.uifragment.CommentTesting;
import com.drameto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My comments: the user's comments from the server, praise, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class MineCommentActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        CommentTesting.logout();
        StandInServer.stop();
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list) {
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void listsMyCommentsPraisesAndOpensOne() throws Exception {
        UserModel user = login("reader-e4");
        CommentTesting.postSpecial(user, "901", "我写的评论");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineCommentActivity.class);
        intent.putExtra("intent_extra_uid", user.getUid());
        intent.putExtra("intent_extra_comment_type", "2");
        intent.putExtra("intent_extra_comment_version", 2);
        MineCommentActivity a = Robolectric.buildActivity(MineCommentActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(() -> rows(list) == 1);
        assertEquals(a.getString(R.string.comment_comment_mine), a.getTitle().toString());
        assertEquals("我写的评论", ((TextView) row(list).findViewById(R.id.txt_content)).getText().toString());

        row(list).findViewById(R.id.txt_priase).performClick();
        waitFor(() -> "1".equals(((TextView) row(list).findViewById(R.id.txt_priase)).getText().toString()));
        assertEquals("1", ((TextView) row(list).findViewById(R.id.txt_priase)).getText().toString());

        row(list).findViewById(R.id.layout_comment).performClick();
        CommentTesting.settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SpecialCommentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("901", next.getStringExtra("intent_extra_obj_id"));
    }
}
