package com.drameto.manhua.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drameto.manhua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Phone registration reached from the login screen; its checks refuse incomplete input. */
@RunWith(RobolectricTestRunner.class)
public class UserRegistActivityTest {

    private static void type(UserRegistActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void loginOpensPhoneRegistrationWhichRefusesDifferentPasswords() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.txt_regist_phone).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(UserRegistActivity.class.getName(), intent.getComponent().getClassName());

        UserRegistActivity a = Robolectric.buildActivity(UserRegistActivity.class, intent).setup().get();
        type(a, R.id.et_phone, "1380000");
        a.findViewById(R.id.btn_fetch_code).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.regist_phone_qualify), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_username, "reader2");
        type(a, R.id.et_phone, "13800000000");
        type(a, R.id.et_code, "1234");
        type(a, R.id.et_pwd, "secret1");
        type(a, R.id.et_rpwd, "secret2");
        a.findViewById(R.id.btn_regist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.regist_pwd_nosame), ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_username, "");
        a.findViewById(R.id.btn_regist).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.regist_input_info_comp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailRegistrationNeedsTheAgreement() {
        UserRegistActivity a = Robolectric.buildActivity(UserRegistActivity.class,
                new Intent().putExtra(UserRegistActivity.INTENT_EXTRA_EMAIL, true)).setup().get();
        type(a, R.id.edit_nickname, "reader3");
        type(a, R.id.edit_email, "reader3@mail.example");
        type(a, R.id.edit_passwd, "secret1");
        type(a, R.id.edit_repasswd, "secret1");
        ((CheckBox) a.findViewById(R.id.checkbox_protocol)).setChecked(false);
        a.findViewById(R.id.txtbtn_regist).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.regist_ck_warn), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
