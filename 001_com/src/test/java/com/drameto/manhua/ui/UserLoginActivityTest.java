package com.drameto.manhua.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Log in / register: the login screen and the registration forms against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** registers name / pwd on the e-mail form; returns the registration screen */
    static UserRegistActivity registerByEmail(String name, String pwd) throws InterruptedException {
        UserRegistActivity reg = Robolectric.buildActivity(UserRegistActivity.class,
                new Intent().putExtra(UserRegistActivity.INTENT_EXTRA_EMAIL, true)).setup().get();
        type(reg, R.id.edit_nickname, name);
        type(reg, R.id.edit_email, name + "@mail.example");
        type(reg, R.id.edit_passwd, pwd);
        type(reg, R.id.edit_repasswd, pwd);
        reg.findViewById(R.id.txtbtn_regist).performClick();
        waitFor(reg::isFinishing);
        return reg;
    }

    private UserLoginActivity login(String name, String pwd) throws InterruptedException {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.edit_user_name, name);
        type(login, R.id.edit_user_pwd, pwd);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void registerThenLogIn() throws Exception {
        UserRegistActivity reg = registerByEmail("reader1", "secret1");
        assertTrue(reg.isFinishing());
        UserModelTable users = UserModelTable.getInstance(reg);
        UserModel user = users.getActivityUser();
        assertEquals("reader1", user.getNickname());

        users.deleteUser(user.getUid());
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        UserLoginActivity login = login("reader1", "secret1");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(user.getUid(), users.getActivityUser().getUid());
        assertEquals(UserHelper.BROADCAST_LOGINLOGOUT_SUCESS,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        UserRegistActivity reg = registerByEmail("reader2", "secret2");
        UserModelTable users = UserModelTable.getInstance(reg);
        users.deleteUser(users.getActivityUser().getUid());

        UserLoginActivity login = login("reader2", "wrong!");
        assertFalse(login.isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(users.getActivityUser());
    }

    @Test
    public void emptyFieldsAndUnequalPasswordsAreRefusedBeforeAnyRequest() throws Exception {
        StandInServer.stop();
        UserLoginActivity login = login("", "");
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.regist_input_info_comp), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        UserRegistActivity reg = Robolectric.buildActivity(UserRegistActivity.class,
                new Intent().putExtra(UserRegistActivity.INTENT_EXTRA_EMAIL, true)).setup().get();
        type(reg, R.id.edit_nickname, "reader3");
        type(reg, R.id.edit_email, "r3@mail.example");
        type(reg, R.id.edit_passwd, "secret3");
        type(reg, R.id.edit_repasswd, "secret4");
        reg.findViewById(R.id.txtbtn_regist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reg.isFinishing());
        assertEquals(reg.getString(R.string.regist_pwd_nosame), ShadowToast.getTextOfLatestToast());

        // the phone form wants a head picture
        reg.findViewById(R.id.txt_tab_phone).performClick();
        type(reg, R.id.et_username, "reader3");
        type(reg, R.id.et_phone, "13800138000");
        type(reg, R.id.et_code, "1234");
        type(reg, R.id.et_pwd, "secret3");
        type(reg, R.id.et_rpwd, "secret3");
        reg.findViewById(R.id.btn_regist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reg.isFinishing());
        assertEquals(reg.getString(R.string.regist_please_chose_photo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takenNicknameIsFlaggedWhenLeavingTheField() throws Exception {
        registerByEmail("reader4", "secret4");
        UserRegistActivity reg = Robolectric.buildActivity(UserRegistActivity.class,
                new Intent().putExtra(UserRegistActivity.INTENT_EXTRA_EMAIL, true)).setup().get();
        TextView status = reg.findViewById(R.id.edit_nickname_status);
        EditText nick = reg.findViewById(R.id.edit_nickname);
        nick.requestFocus();
        nick.setText("reader4");
        reg.findViewById(R.id.edit_email).requestFocus();
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("已被使用", status.getText().toString());

        nick.requestFocus();
        nick.setText("reader5");
        reg.findViewById(R.id.edit_email).requestFocus();
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(reg.getString(R.string.regist_status_ok), status.getText().toString());
    }

    @Test
    public void theFormShownGetsThePhotoAndCropsIt() {
        UserRegistActivity reg = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
        reg.findViewById(R.id.iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(reg).getNextStartedActivityForResult().intent;
        shadowOf(reg).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals("com.android.camera.action.CROP", shadowOf(reg).getNextStartedActivityForResult().intent.getAction());
    }
}
