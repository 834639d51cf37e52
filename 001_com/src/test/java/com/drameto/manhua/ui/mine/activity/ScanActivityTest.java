package com.drameto.manhua.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drameto.manhua.R;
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

/** Scan login. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void confirmingTheScanLogsInAndCloses() throws Exception {
        VipTestSupport.login(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra("content", "scan-token-1");
        ScanActivity a = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        a.findViewById(R.id.tv_login).performClick();
        assertTrue(VipTestSupport.waitFor(a::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // a used or unknown code is refused and the screen stays
        for (String code : new String[]{"scan-token-1", ""}) {
            ShadowToast.reset();
            ScanActivity again = Robolectric.buildActivity(ScanActivity.class, intent.putExtra("content", code)).setup().get();
            again.findViewById(R.id.tv_login).performClick();
            assertTrue(VipTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null));
            assertEquals("二维码已失效，请刷新后重新扫码", ShadowToast.getTextOfLatestToast());
            assertFalse(again.isFinishing());
        }
    }

    @Test
    public void aFailedRequestToastsAndStaysOpen() throws Exception {
        VipTestSupport.login(RuntimeEnvironment.getApplication());
        StandInServer.stop();
        ScanActivity a = Robolectric.buildActivity(ScanActivity.class).setup().get();
        a.findViewById(R.id.tv_login).performClick();
        assertTrue(VipTestSupport.waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
    }
}
