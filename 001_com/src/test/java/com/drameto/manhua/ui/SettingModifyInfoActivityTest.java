package com.drameto.manhua.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.utils.AppUtils;
import com.drameto.manhua.utils.ObjectMaker;
import com.drameto.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Profile view / edit against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingModifyInfoActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** a user registered at the stand-in and stored as the logged-in one */
    private static UserModel signUp(String name) throws InterruptedException {
        Bundle params = new Bundle();
        params.putString("nickname", name);
        params.putString("passwd", "secret");
        AtomicReference<UserModel> user = new AtomicReference<>();
        new HttpUrlTypeUserProtocol(RuntimeEnvironment.getApplication(), URLPathMaker.URL_ENUM.HttpUrlTypeRegist).runProtocol(null, params,
                r -> user.set(ObjectMaker.convert(((JSONObject) r).optJSONObject("data"), UserModel.class)), r -> { });
        waitFor(() -> user.get() != null);
        user.get().setStatus(1);
        UserModelTable.getInstance(RuntimeEnvironment.getApplication()).add(user.get());
        return user.get();
    }

    private static SettingModifyInfoActivity open(String uid, boolean editable) {
        Intent intent = new Intent()
                .putExtra(SettingModifyInfoActivity.INTENT_EXTRA_UID, uid)
                .putExtra(SettingModifyInfoActivity.INTENT_EXTRA_EDITABLE, editable);
        return Robolectric.buildActivity(SettingModifyInfoActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editedSexAndSignatureAreSavedAndShownAgain() throws Exception {
        UserModel user = signUp("profile1");
        SettingModifyInfoActivity a = open(user.getUid(), true);
        // the rows answer once the profile has loaded
        waitFor(() -> {
            a.findViewById(R.id.rl_sex).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog sexDialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sexDialog).clickOnItem(2);
        waitFor(() -> text(a, R.id.tv_sex).equals("女"));
        assertEquals("女", text(a, R.id.tv_sex));

        a.findViewById(R.id.ll_signature).performClick();
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.edit_value)).setText("  每天看漫画 ");
        editor.findViewById(R.id.btn_confirm).performClick();
        shadowOf(a).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("每天看漫画", text(a, R.id.tv_signature));

        SettingModifyInfoActivity again = open(user.getUid(), false);
        waitFor(() -> text(again, R.id.tv_signature).equals("每天看漫画") && text(again, R.id.tv_sex).equals("女"));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("每天看漫画", text(again, R.id.tv_signature));
    }

    @Test
    public void constellationFollowsTheBirthday() {
        assertEquals("摩羯座", AppUtils.getConstellation(1, 19));
        assertEquals("水瓶座", AppUtils.getConstellation(1, 20));
        assertEquals("射手座", AppUtils.getConstellation(12, 21));
        assertEquals("摩羯座", AppUtils.getConstellation(12, 22));
    }
}
