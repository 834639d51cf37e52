package com.drameto.manhua.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameto.manhua.R;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.ui.mine.VipTestSupport;
import com.drameto.manhua_kt.bean.PayEvent;
import com.drameto.standin.Pay;
import com.drameto.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** VIP purchase page. */
@RunWith(RobolectricTestRunner.class)
public class MemberRechargeActivityTest {

    private UserModel user;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        user = VipTestSupport.login(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private MemberRechargeActivity open() throws Exception {
        MemberRechargeActivity a = Robolectric.buildActivity(MemberRechargeActivity.class).setup().get();
        RecyclerView products = a.findViewById(R.id.recyclerview);
        assertTrue(VipTestSupport.waitFor(() -> products.getAdapter() != null));
        return a;
    }

    @Test
    public void listsProductsAndComicsOfTheMember() throws Exception {
        MemberRechargeActivity a = open();
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recyclerviewcartoon)).getAdapter().getItemCount());
        assertEquals(user.getNickname(), ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("立即开通", ((TextView) a.findViewById(R.id.tv_open_member)).getText().toString());
        assertTrue(a.getMMemberRechargeBean().data.data.payProductsList.get(0).check);
    }

    @Test
    public void buyingNeedsTheAgreementThenOpensThePayQueryOfANewOrder() throws Exception {
        MemberRechargeActivity a = open();
        a.findViewById(R.id.tv_open_member).performClick();
        assertEquals("请先阅读并同意会员服务协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        ((CheckBox) a.findViewById(R.id.check)).setChecked(true);
        a.findViewById(R.id.tv_open_member).performClick();
        assertTrue(VipTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PayQueryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("sn").startsWith("SN"));
    }

    @Test
    public void withBindPhoneFlagTheDialogOpensTheBindingScreen() throws Exception {
        MemberRechargeActivity a = open();
        a.getSharedPreferences("ad_config", 0).edit().putBoolean("is_bind_phone", true).commit();
        ((CheckBox) a.findViewById(R.id.check)).setChecked(true);
        a.findViewById(R.id.tv_open_member).performClick();
        assertTrue(a.getDialog().isShowing());
        a.getDialog().findViewById(R.id.tv_confirm).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserBindingMobileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("is_show_password", 0));
    }

    @Test
    public void aPaidOrderMakesTheMemberVipOnThePayEvent() throws Exception {
        MemberRechargeActivity a = open();
        String sn = VipTestSupport.order(user, "p1");
        assertTrue(Pay.markPaid(sn));
        EventBus.getDefault().post(new PayEvent("1", sn));
        TextView button = a.findViewById(R.id.tv_open_member);
        assertTrue(VipTestSupport.waitFor(() -> "立即续费".equals(button.getText().toString())));
        assertTrue(((TextView) a.findViewById(R.id.tv_content)).getText().toString().startsWith("VIP会员至 "));
    }

    @Test
    public void loggedOutTheMemberScreensOpenTheLogin() throws Exception {
        com.drameto.manhua.uifragment.CommentTesting.logout();
        MemberRechargeActivity a = Robolectric.buildActivity(MemberRechargeActivity.class).setup().get();
        for (int id : new int[]{R.id.rl_cartoon, R.id.iv_close}) {
            a.findViewById(id).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(com.drameto.manhua.ui.UserLoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
