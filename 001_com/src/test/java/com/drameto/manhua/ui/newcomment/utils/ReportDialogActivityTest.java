package com.drameto.manhua.ui.newcomment.utils;

import static com.drameto.manhua.uifragment.CommentTesting.login;
import static com.drameto.manhua.uifragment.CommentTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeSpecialProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.SpecialComment;
import com.drameto.manhua.ui.UserLoginActivity;
import com.drameto.manhua.uifragment.CommentTesting;
import com.drameto.manhua.utils.ObjectMaker;
import com.drameto.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reporting a comment: the report type and message reach the server; at most 200 characters; login gate. */
@RunWith(RobolectricTestRunner.class)
public class ReportDialogActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        CommentTesting.logout();
        StandInServer.stop();
    }

    private static ReportDialogActivity open(SpecialComment comment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDialogActivity.class);
        intent.putExtra("to_comment", comment);
        intent.putExtra("to_type", 2);
        return Robolectric.buildActivity(ReportDialogActivity.class, intent).setup().get();
    }

    private static SpecialComment posted(UserModel user) throws Exception {
        Bundle params = new Bundle();
        params.putString("type", "2");
        params.putString("obj_id", "1001");
        params.putString("sender_uid", user.getUid());
        params.putString("content", "要被举报的评论");
        JSONObject answer = (JSONObject) CommentTesting.run(new HttpUrlTypeSpecialProtocol(RuntimeEnvironment.getApplication(),
                URLPathMaker.URL_ENUM.HttpUrlTypeSpecialSubmitComment), params);
        return ObjectMaker.convert(answer.optJSONObject("data"), SpecialComment.class);
    }

    @Test
    public void reportSendsTypeAndMessageAndCloses() throws Exception {
        UserModel user = login("reader-e5");
        SpecialComment comment = posted(user);
        ReportDialogActivity a = open(comment);
        ((RadioButton) a.findViewById(R.id.rb_report_3)).setChecked(true);
        ((EditText) a.findViewById(R.id.et_push_comment_report)).setText("暴力内容");
        Bundle sent = a.buildReportBundle(user.getUid());
        assertEquals("3", sent.getString("report_type"));
        assertEquals("暴力内容", sent.getString("leave_message"));
        assertEquals(comment.getId(), sent.getString("comment_id"));

        a.findViewById(R.id.tv_push_report).performClick();
        waitFor(a::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void messageStopsAt200CharactersAndOfflineUserIsSentToLogin() throws Exception {
        SpecialComment comment = posted(login("reader-e5b"));
        CommentTesting.logout();
        ReportDialogActivity a = open(comment);
        EditText message = a.findViewById(R.id.et_push_comment_report);
        String longText = new String(new char[200]).replace('\0', '字');
        message.setText(longText);
        message.setSelection(200);
        message.append("多");
        assertEquals(200, message.getText().length());
        assertEquals("最多输入200字", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_push_report).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
