package com.drameto.manhua.ui;

import static com.drameto.manhua.ui.UserLoginActivityTest.registerByEmail;
import static com.drameto.manhua.ui.UserLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rows of the mine tab, and log out from it. */
@RunWith(RobolectricTestRunner.class)
public class MainSceneMineEnActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static String opened(MainSceneMineEnActivity a, int row) {
        a.findViewById(row).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        return next.getComponent().getClassName() + " " + next.getStringExtra("intent_extra_type");
    }

    @Test
    public void rowsOpenTheirScreensAndAskForLoginWhenNeeded() {
        MainSceneMineEnActivity a = Robolectric.buildActivity(MainSceneMineEnActivity.class).setup().get();
        assertEquals(a.getString(R.string.txt_login), ((TextView) a.findViewById(R.id.btn_login_out)).getText().toString());
        assertEquals(MineReadHistoryActivity.class.getName() + " 0", opened(a, R.id.layout_my_readhistory));
        assertEquals(MineCartoonDownActivity.class.getName() + " null", opened(a, R.id.layout_my_download));
        assertEquals(UserLoginActivity.class.getName() + " null", opened(a, R.id.layout_my_subscribe));
        assertEquals(UserLoginActivity.class.getName() + " null", opened(a, R.id.layout_my_discuss));
        a.findViewById(R.id.btn_login_out).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void logOutRemovesTheUserAndTellsTheApp() throws Exception {
        registerByEmail("mine1", "secret1");
        MainSceneMineEnActivity a = Robolectric.buildActivity(MainSceneMineEnActivity.class).setup().get();
        TextView button = a.findViewById(R.id.btn_login_out);
        waitFor(() -> button.getText().toString().equals(a.getString(R.string.txt_exit)));
        assertEquals(MineSubscribeActivity.class.getName() + " 0", opened(a, R.id.layout_my_subscribe));

        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        button.performClick();
        assertNull(UserModelTable.getInstance(a).getActivityUser());
        assertEquals(a.getString(R.string.txt_login), button.getText().toString());
        assertEquals(UserHelper.BROADCAST_LOGINLOGOUT_SUCESS,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
