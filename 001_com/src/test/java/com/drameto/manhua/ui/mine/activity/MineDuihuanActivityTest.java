package com.drameto.manhua.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.drameto.manhua.R;
import com.drameto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Redeem a card: empty fields are refused, a good card is redeemed once. */
@RunWith(RobolectricTestRunner.class)
public class MineDuihuanActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static String submit(MineDuihuanActivity a, String number, String password) throws InterruptedException {
        ((EditText) a.findViewById(R.id.card_number_input)).setText(number);
        ((EditText) a.findViewById(R.id.password_input)).setText(password);
        ShadowToast.reset();
        a.findViewById(R.id.confirm).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyFieldsRefusedAndCardRedeemsOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineDuihuanActivity.class)
                .putExtra("intent_extra_uid", "1000");
        MineDuihuanActivity a = Robolectric.buildActivity(MineDuihuanActivity.class, intent).setup().get();
        assertEquals("请先输入卡号和密码", submit(a, "VIP20260001", ""));
        assertEquals("兑换成功", submit(a, "VIP20260001", "123456"));
        assertEquals("兑换失败：卡号或密码错误", submit(a, "VIP20260001", "123456"));
    }
}
