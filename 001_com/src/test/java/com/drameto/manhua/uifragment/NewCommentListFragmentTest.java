package com.drameto.manhua.uifragment;

import static com.drameto.manhua.uifragment.CommentTesting.login;
import static com.drameto.manhua.uifragment.CommentTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.EditText;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.SpecialComment;
import com.drameto.manhua.ui.CartoonInstructionActivity;
import com.drameto.manhua.ui.NovelInstructionActivity;
import com.drameto.manhua.ui.SpecialCommentListActivity;
import com.drameto.manhua.ui.UserLoginActivity;
import com.drameto.manhua.ui.messagecenter.activity.SpecialCommentShowAndMyListActivity;
import com.drameto.manhua.ui.newcomment.activity.PushCommentActivity;
import com.drameto.manhua.ui.newcomment.utils.ReportDialogActivity;
import com.drameto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** New ("comment2") comments: the login gate, writing in PushCommentActivity, the list, the report popup; the work details open them. */
@RunWith(RobolectricTestRunner.class)
public class NewCommentListFragmentTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        CommentTesting.logout();
        StandInServer.stop();
    }

    private static ActivityController<SpecialCommentShowAndMyListActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialCommentShowAndMyListActivity.class);
        intent.putExtra("intent_extra_obj_id", "801");
        intent.putExtra("intent_extra_comment_type", 4);
        intent.putExtra("intent_extra_comment_version", 2);
        return Robolectric.buildActivity(SpecialCommentShowAndMyListActivity.class, intent).setup();
    }

    @Test
    public void writtenCommentIsListedAndItsPopupOpensTheReport() throws Exception {
        CommentTesting.logout();
        ActivityController<SpecialCommentShowAndMyListActivity> c = open();
        // the list's first (empty) load ends before the comment is posted
        CommentTesting.settle();
        SpecialCommentShowAndMyListActivity a = c.get();
        a.findViewById(R.id.comment_list_edit_inputer).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login("reader-e3");
        a.findViewById(R.id.comment_list_edit_inputer).performClick();
        Intent write = shadowOf(a).getNextStartedActivity();
        assertEquals(PushCommentActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("801", write.getStringExtra("to_comment_specail_id"));

        PushCommentActivity p = Robolectric.buildActivity(PushCommentActivity.class, write).setup().get();
        p.findViewById(R.id.txt_push_send).performClick();
        assertEquals(p.getString(R.string.comment_push_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
        ((EditText) p.findViewById(R.id.edit_push_comment)).setText("新评论");
        p.findViewById(R.id.txt_push_send).performClick();
        waitFor(p::isFinishing);
        assertTrue(p.isFinishing());

        c.pause().resume();
        NewCommentListFragment f = (NewCommentListFragment) a.getSupportFragmentManager().findFragmentById(R.id.layout_comment_container);
        assertEquals(1, f.getCommentsSize());

        // the list read back from the server shows it too
        SpecialCommentShowAndMyListActivity b = open().get();
        NewCommentListFragment g = (NewCommentListFragment) b.getSupportFragmentManager().findFragmentById(R.id.layout_comment_container);
        waitFor(() -> g.getCommentsSize() == 1);
        assertEquals(1, g.getCommentsSize());

        // tapping its text opens the popup; "report" there opens the report screen for that comment
        g.mAdapter.getView(0, null, null).findViewById(R.id.txt_content).performClick();
        g.commentItemPopupWindow.getContentView().findViewById(R.id.tv_item_comment_inform).performClick();
        Intent report = shadowOf(b).getNextStartedActivity();
        assertEquals(ReportDialogActivity.class.getName(), report.getComponent().getClassName());
        SpecialComment reported = report.getParcelableExtra("to_comment");
        assertEquals("新评论", reported.getContent());
        assertEquals(4, report.getIntExtra("to_type", 0));
    }

    @Test
    public void workDetailsOpenTheirCommentsByTheCommentVersion() throws Exception {
        // a novel's comments are version 2: the new list, here with the data set's comment on it
        Intent n = new Intent(RuntimeEnvironment.getApplication(), NovelInstructionActivity.class).putExtra("intent_extra_nid", "2001");
        NovelInstructionActivity novel = Robolectric.buildActivity(NovelInstructionActivity.class, n).setup().get();
        novel.findViewById(R.id.novel_comments).performClick();
        Intent show = shadowOf(novel).getNextStartedActivity();
        assertEquals(2, show.getIntExtra("intent_extra_comment_version", 0));
        SpecialCommentShowAndMyListActivity list = Robolectric.buildActivity(SpecialCommentShowAndMyListActivity.class, show).setup().get();
        NewCommentListFragment f = (NewCommentListFragment) list.getSupportFragmentManager().findFragmentById(R.id.layout_comment_container);
        waitFor(() -> f.getCommentsSize() == 1);
        assertEquals("青石巷的雨写得真好。", ((TextView) f.mAdapter.getView(0, null, null).findViewById(R.id.txt_content)).getText().toString());

        // a comic's are version 1: the old list
        Intent c = new Intent(RuntimeEnvironment.getApplication(), CartoonInstructionActivity.class).putExtra("intent_extra_cid", "1001");
        CartoonInstructionActivity comic = Robolectric.buildActivity(CartoonInstructionActivity.class, c).setup().get();
        comic.findViewById(R.id.txt_comments).performClick();
        SpecialCommentListActivity old = Robolectric.buildActivity(SpecialCommentListActivity.class, shadowOf(comic).getNextStartedActivity()).setup().get();
        assertTrue(old.getSupportFragmentManager().findFragmentById(R.id.layout_comment_container) instanceof ElderCommentFragment);
    }

    @Test
    public void photoPickedThroughTheDialogIsCountedAndPostedWithTheText() throws Exception {
        login("reader-e3p");
        Intent write = new Intent(RuntimeEnvironment.getApplication(), PushCommentActivity.class)
                .putExtra("to_comment_type", "4").putExtra("to_comment_specail_id", "802");
        PushCommentActivity p = Robolectric.buildActivity(PushCommentActivity.class, write).setup().get();
        p.findViewById(R.id.txt_push_photos).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_import).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);

        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(p.getString(R.string.comment_push_photos, 1, 3), ((TextView) p.findViewById(R.id.txt_push_photos)).getText().toString());

        ((EditText) p.findViewById(R.id.edit_push_comment)).setText("带图评论");
        p.findViewById(R.id.txt_push_send).performClick();
        waitFor(p::isFinishing);
        assertTrue(p.isFinishing());
    }
}
