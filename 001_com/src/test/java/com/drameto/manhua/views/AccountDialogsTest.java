package com.drameto.manhua.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The share sheet and the photo sheet. */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {

    public static class Host extends StepActivity {
        final List<Integer> whats = new ArrayList<>();

        @Override
        protected void onHandleMessage(Message msg) {
            whats.add(msg.what);
        }
    }

    @Test
    public void shareSheetHandsTheTargetToItsScreenAndCloses() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        new ShareAppDialog(host).showDialog();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.txtbtn_sharewechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(ShareAppDialog.MSG_WHAT_WECHAT), host.whats);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void photoSheetStartsCameraOrAlbumWithTheFormsRequestCodes() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        new ChosePhotoDialog(host, false, "phone").showDialog();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(ChosePhotoDialog.PHONE_RCODE_FROM_CAMERA, camera.requestCode);

        new ChosePhotoDialog(host, false, null).showDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_import).performClick();
        ShadowActivity.IntentForResult album = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(ChosePhotoDialog.RCODE_FROM_ALBUME, album.requestCode);
    }
}
