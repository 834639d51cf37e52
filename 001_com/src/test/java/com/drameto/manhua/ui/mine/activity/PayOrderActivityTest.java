package com.drameto.manhua.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameto.manhua.R;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.ui.mine.VipTestSupport;
import com.drameto.standin.Pay;
import com.drameto.standin.StandInServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Order history, paged. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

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

    @Test
    public void paidOrdersArePagedEighteenAtATime() throws Exception {
        for (int i = 0; i < 19; i++) {
            Pay.markPaid(VipTestSupport.order(user, "p1"));
        }
        VipTestSupport.order(user, "p1"); // unpaid: not in the history
        PayOrderActivity a = Robolectric.buildActivity(PayOrderActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.dataView);
        assertTrue(VipTestSupport.waitFor(() -> list.getAdapter() != null));
        assertEquals(18, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("连续包月", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("微信", ((TextView) list.getChildAt(0).findViewById(R.id.tv_pay_type)).getText().toString());

        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        assertTrue(VipTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 19));
        assertEquals(2, a.getPage_index());
        assertTrue(VipTestSupport.waitFor(() -> refresh.getState() == RefreshState.None));
    }

    @Test
    public void noOrdersShowsTheEmptyView() throws Exception {
        PayOrderActivity a = Robolectric.buildActivity(PayOrderActivity.class).setup().get();
        View empty = a.findViewById(R.id.nulldataview);
        assertTrue(VipTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(null, ((RecyclerView) a.findViewById(R.id.dataView)).getAdapter());
    }
}
