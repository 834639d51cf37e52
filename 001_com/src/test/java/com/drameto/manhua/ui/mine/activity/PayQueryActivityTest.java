package com.drameto.manhua.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.ui.mine.VipTestSupport;
import com.drameto.manhua_kt.bean.PayEvent;
import com.drameto.standin.Pay;
import com.drameto.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Order status: polls until the order is paid. */
@RunWith(RobolectricTestRunner.class)
public class PayQueryActivityTest {

    private final List<PayEvent> events = new ArrayList<>();
    private UserModel user;

    @Subscribe
    public void onPay(PayEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        user = VipTestSupport.login(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        StandInServer.stop();
    }

    private ActivityController<PayQueryActivity> screen;

    private PayQueryActivity open(String sn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayQueryActivity.class).putExtra("sn", sn);
        screen = Robolectric.buildActivity(PayQueryActivity.class, intent).setup();
        return screen.get();
    }

    @Test
    public void anUnpaidOrderKeepsWaitingUntilItIsPaid() throws Exception {
        String sn = VipTestSupport.order(user, "p3");
        PayQueryActivity a = open(sn);
        TextView title = a.findViewById(R.id.tv_title);
        assertTrue(VipTestSupport.waitFor(() -> a.getPayOrder() != null));
        assertEquals("等待支付...", title.getText().toString());
        assertEquals(Integer.valueOf(0), a.getPayOrder().data.orderInfo.status);
        assertTrue(events.isEmpty());

        assertTrue(Pay.markPaid(sn));
        assertTrue(VipTestSupport.waitFor(() -> "支付成功".equals(title.getText().toString())));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_1).getVisibility());
        assertEquals("VIP会员已延长92天", ((TextView) a.findViewById(R.id.tv_2)).getText().toString());
        assertEquals("1", events.get(0).getType());
        assertEquals(sn, events.get(0).getOrderSn());
    }

    @Test
    public void aFailedPayEventClosesTheScreen() {
        PayQueryActivity a = open("SN-none");
        EventBus.getDefault().post(new PayEvent("1", "SN-none"));
        assertFalse(a.isFinishing());
        EventBus.getDefault().post(new PayEvent("2", ""));
        assertTrue(a.isFinishing());
    }
}
