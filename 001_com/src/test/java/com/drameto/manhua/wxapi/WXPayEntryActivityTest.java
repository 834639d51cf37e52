package com.drameto.manhua.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drameto.manhua_kt.bean.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat pay result. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private final List<PayEvent> events = new ArrayList<>();

    @Subscribe
    public void onPay(PayEvent e) {
        events.add(e);
    }

    @Test
    public void failedPayPostsEventAndToastsSuccessDoesNot() {
        EventBus.getDefault().register(this);
        try {
            WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp cancelled = new PayResp();
            cancelled.errCode = -2;
            a.onResp(cancelled);
            assertEquals(1, events.size());
            assertEquals("2", events.get(0).getType());
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());

            WXPayEntryActivity b = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp ok = new PayResp();
            ok.errCode = 0;
            assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, ok.getType());
            b.onResp(ok);
            assertEquals(1, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
