package com.drameto.manhua.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.drameto.manhua.AppConfig;
import com.drameto.manhua.R;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.ui.UserLoginActivity;
import com.drameto.manhua.ui.mine.VipTestSupport;
import com.drameto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Set password. */
@RunWith(RobolectricTestRunner.class)
public class SettingPwdActivityTest {

    private SettingPwdActivity a;
    private UserModel user;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        user = VipTestSupport.login(RuntimeEnvironment.getApplication());
        AppConfig.passwordSetFlag = "";
        a = Robolectric.buildActivity(SettingPwdActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private void submit(String pwd, String again) {
        ((EditText) a.findViewById(R.id.etInputNewPwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.etInputNewPwd1)).setText(again);
        a.findViewById(R.id.tvSure).performClick();
    }

    private static UserLoginActivity login(String name, String pwd) throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.edit_user_pwd)).setText(pwd);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        VipTestSupport.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void aValidPasswordIsSetAndTheScreenCloses() throws Exception {
        submit("abc123", "abc123");
        assertTrue(VipTestSupport.waitFor(a::isFinishing));
        assertEquals("1", AppConfig.passwordSetFlag);

        // the new password logs in, the old one is refused
        assertTrue(login(user.getNickname(), "abc123").isFinishing());
        assertFalse(login(user.getNickname(), "pw123a").isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAllDigitAndDifferingEntriesAreRefused() {
        submit("", "abc123");
        assertEquals("两次输入的密码都不能为空", ShadowToast.getTextOfLatestToast());
        submit("123456", "654321");
        assertEquals("密码为6-20位字符，不能为纯数字", ShadowToast.getTextOfLatestToast());
        submit("abc123", "abc124");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        EditText pwd = a.findViewById(R.id.etInputNewPwd);
        pwd.getText().append(" ");
        assertEquals("abc123", pwd.getText().toString());
        assertFalse(a.isFinishing());
    }
}
