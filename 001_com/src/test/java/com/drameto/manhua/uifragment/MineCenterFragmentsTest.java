package com.drameto.manhua.uifragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.drameto.manhua.R;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.ui.MainSceneMineEnActivity;
import com.drameto.manhua.ui.MineCartoonDownActivity;
import com.drameto.manhua.ui.MineReadHistoryActivity;
import com.drameto.manhua.ui.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Mine page rows open their screens; a row that needs the user goes to login first. */
@RunWith(RobolectricTestRunner.class)
public class MineCenterFragmentsTest {

    private static Intent click(MainSceneMineEnActivity a, View page, int row) {
        page.findViewById(row).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void rowsOpenHistoryDownloadsAndLoginGate() {
        MainSceneMineEnActivity a = Robolectric.buildActivity(MainSceneMineEnActivity.class).setup().get();
        UserModel user;
        while ((user = UserModelTable.getInstance(a).getActivityUser()) != null) {
            UserModelTable.getInstance(a).deleteUser(user.getUid());
        }
        View cartoon = a.getSupportFragmentManager().getFragments().get(0).getView();
        View novel = a.getSupportFragmentManager().getFragments().get(1).getView();

        Intent history = click(a, cartoon, R.id.layout_my_readhistory);
        assertEquals(MineReadHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("0", history.getStringExtra("intent_extra_type"));
        assertEquals("1", click(a, novel, R.id.layout_my_readhistory).getStringExtra("intent_extra_type"));
        assertEquals(MineCartoonDownActivity.class.getName(),
                click(a, cartoon, R.id.layout_my_download).getComponent().getClassName());
        assertEquals(UserLoginActivity.class.getName(),
                click(a, cartoon, R.id.layout_my_discuss).getComponent().getClassName());
    }
}
