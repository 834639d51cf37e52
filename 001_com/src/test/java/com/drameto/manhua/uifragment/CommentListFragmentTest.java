package com.drameto.manhua.uifragment;

import static com.drameto.manhua.uifragment.CommentTesting.login;
import static com.drameto.manhua.uifragment.CommentTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.ui.SpecialCommentListActivity;
import com.drameto.manhua.ui.UserLoginActivity;
import com.drameto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Special comments: list, post with edit_inputer, praise, and the login gate. */
@RunWith(RobolectricTestRunner.class)
public class CommentListFragmentTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        CommentTesting.logout();
        StandInServer.stop();
    }

    private static SpecialCommentListActivity open(String objId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialCommentListActivity.class);
        intent.putExtra("intent_extra_obj_id", objId);
        intent.putExtra("intent_extra_comment_type", 2);
        intent.putExtra("intent_extra_comment_version", 2);
        return Robolectric.buildActivity(SpecialCommentListActivity.class, intent).setup().get();
    }

    private static CommentListFragment list(SpecialCommentListActivity a) {
        return (CommentListFragment) a.getSupportFragmentManager().findFragmentById(R.id.layout_comment_container);
    }

    private static void send(SpecialCommentListActivity a, String text) {
        EditText edit = a.findViewById(R.id.edit_inputer);
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void servedCommentsAreListedAPostJoinsThemAndPraiseRaisesItsCount() throws Exception {
        login("reader-e1");
        SpecialCommentListActivity a = open("501");
        CommentListFragment f = list(a);
        waitFor(() -> f.mAdapter.getCount() == 2);
        // the data set's special 501: newest first, the older one with its reply
        assertEquals("希望多出几期这样的特辑。", text(f, 0, R.id.txt_content));
        assertEquals(1, f.mLatests.get(1).getChildSize());

        send(a, "第二条评论");
        waitFor(() -> f.mAdapter.getCount() == 3);
        assertEquals("第二条评论", text(f, 0, R.id.txt_content));
        assertEquals("0", text(f, 0, R.id.txt_prise));

        f.mAdapter.getView(0, null, null).findViewById(R.id.txt_prise).performClick();
        waitFor(() -> f.mLatests.get(0).getLike_amount() == 1);
        assertEquals("1", text(f, 0, R.id.txt_prise));
        // a comment served with a picture: this list sets no picture listener, a tap on it throws nothing
        f.mLatests.get(0).setUpload_images("http://img.comicsite.example/c/1.jpg");
        f.mAdapter.getView(0, null, null).findViewById(R.id.ll_iv_comment1).performClick();

        // a new screen reads the list back from the server: the comment and its praise were kept
        SpecialCommentListActivity b = open("501");
        waitFor(() -> list(b).mAdapter.getCount() == 3);
        assertEquals("第二条评论", list(b).mLatests.get(0).getContent());
        assertEquals(1, list(b).mLatests.get(0).getLike_amount());
    }

    private static String text(CommentListFragment f, int position, int id) {
        View row = f.mAdapter.getView(position, null, null);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void blankInputPostsNothingAndOfflineUserIsSentToLogin() throws Exception {
        CommentTesting.logout();
        SpecialCommentListActivity a = open("602");
        send(a, "   ");
        CommentTesting.settle();
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        send(a, "没登录");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        SpecialCommentListActivity b = open("602");
        CommentTesting.settle();
        assertTrue(list(b).mLatests.isEmpty());
    }
}
