package com.drameto.manhua.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.standin.StandInServer;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** G1 log in against the stand-in's registered users. */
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordFails() throws Exception {
        AtomicReference<Object> registered = new AtomicReference<>();
        Bundle reg = new Bundle();
        reg.putString("nickname", "reader1");
        reg.putString("passwd", "secret1");
        new HttpUrlTypeUserProtocol(RuntimeEnvironment.getApplication(), URLPathMaker.URL_ENUM.HttpUrlTypeRegist)
                .runProtocol(null, reg, registered::set, registered::set);
        waitFor(() -> registered.get() != null);

        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_user_name)).setText("reader1");
        ((EditText) a.findViewById(R.id.edit_user_pwd)).setText("wrong");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserModelTable.getInstance(a).getActivityUser());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.edit_user_pwd)).setText("secret1");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals("reader1", UserModelTable.getInstance(a).getActivityUser().getNickname());
    }
}
