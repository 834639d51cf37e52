package com.drameto.manhua.uifragment;

import static com.drameto.manhua.uifragment.CommentTesting.login;
import static com.drameto.manhua.uifragment.CommentTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.ui.SpecialCommentListActivity;
import com.drameto.manhua.ui.mine.activity.SpecialCommentDetailActivity;
import com.drameto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Old comments (comment version 1): post, agree, and the detail screen with a reply. */
@RunWith(RobolectricTestRunner.class)
public class ElderCommentFragmentTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        CommentTesting.logout();
        StandInServer.stop();
    }

    private static void send(android.app.Activity a, String text) {
        EditText edit = a.findViewById(R.id.edit_inputer);
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void postAgreeAndReplyOnTheDetailScreen() throws Exception {
        login("reader-e2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialCommentListActivity.class);
        intent.putExtra("intent_extra_obj_id", "701");
        intent.putExtra("intent_extra_comment_type", 0);
        intent.putExtra("intent_extra_comment_version", 1);
        SpecialCommentListActivity a = Robolectric.buildActivity(SpecialCommentListActivity.class, intent).setup().get();
        ElderCommentFragment f = (ElderCommentFragment) a.getSupportFragmentManager().findFragmentById(R.id.layout_comment_container);
        CommentTesting.settle();
        send(a, "老评论");
        waitFor(() -> f.mAdapter.getCount() == 1);
        assertEquals("老评论", ((TextView) f.mAdapter.getView(0, null, null).findViewById(R.id.txt_content)).getText().toString());
        assertEquals("reader-e2", f.mLatests.get(0).getNickname());

        f.mAdapter.getView(0, null, null).findViewById(R.id.txt_prise).performClick();
        waitFor(() -> f.mLatests.get(0).getLike_amount() == 1);
        assertEquals(1, f.mLatests.get(0).getLike_amount());

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), SpecialCommentDetailActivity.class);
        detail.putExtra("intent_extra_obj_id", "701");
        detail.putExtra("intent_extra_comment_type", 0);
        detail.putExtra("intent_extra_comment_version", 1);
        detail.putExtra("intent_extra_commentid", f.mLatests.get(0).getId());
        SpecialCommentDetailActivity d = Robolectric.buildActivity(SpecialCommentDetailActivity.class, detail).setup().get();
        ElderCommentDetailFragment df = (ElderCommentDetailFragment) d.getSupportFragmentManager().findFragmentById(R.id.layout_comment_container);
        waitFor(() -> df.mAdapter.getCount() == 1);
        assertEquals(1, df.mLatests.get(0).getLike_amount());
        assertEquals(d.getString(R.string.comment_list_title) + " 0", ((TextView) d.findViewById(R.id.txt_title)).getText().toString());

        // the keyboard opened with no reply target chosen replies to the comment shown
        df.onKeyBoardShow();
        assertEquals(d.getString(R.string.comment_comment_repley_to) + df.mLatests.get(0).getName(),
                ((EditText) d.findViewById(R.id.edit_inputer)).getHint().toString());

        // a reply from the detail screen goes under the comment
        df.mAdapter.getView(0, null, null).findViewById(R.id.txt_reply).performClick();
        CommentTesting.settle();
        send(d, "回复一下");
        waitFor(() -> df.mLatests.get(0).getReply().getData().size() == 1);
        assertEquals("回复一下", df.mLatests.get(0).getReply().getData().get(0).getContent());
    }
}
