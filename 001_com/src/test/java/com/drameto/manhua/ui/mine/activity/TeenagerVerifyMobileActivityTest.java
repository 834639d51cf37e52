package com.drameto.manhua.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.ui.mine.VipTestSupport;
import com.drameto.manhua.views.SlideImageView;
import com.drameto.standin.Captcha;
import com.drameto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Teen-mode phone check with the slide captcha. */
@RunWith(RobolectricTestRunner.class)
public class TeenagerVerifyMobileActivityTest {

    private TeenagerVerifyMobileActivity a;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        VipTestSupport.login(RuntimeEnvironment.getApplication());
        a = Robolectric.buildActivity(TeenagerVerifyMobileActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static String captchaId(Dialog dialog) {
        try {
            Field id = dialog.getClass().getDeclaredField("captcha");
            id.setAccessible(true);
            return (String) id.get(dialog);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** slides the piece of the shown captcha as near to the offset as the bar goes, then submits */
    private static void slideTo(Dialog dialog, int want) {
        SlideImageView image = dialog.findViewById(R.id.slide_image);
        image.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 600, 300);
        image.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
        int best = 0;
        for (int p = 0; p <= 1000; p++) {
            if (Math.abs(image.setMove(p / 1000.0) - want) < Math.abs(image.setMove(best / 1000.0) - want)) {
                best = p;
            }
        }
        ((SeekBar) dialog.findViewById(R.id.slide_bar)).setProgress(best);
        dialog.findViewById(R.id.slide_submit).performClick();
    }

    @Test
    public void captchaThenTheSmsCodeSentToThePhonePassTheCheck() throws Exception {
        ((EditText) a.findViewById(R.id.tel_edit)).setText("13800138000");
        TextView send = a.findViewById(R.id.sendValidCode);
        send.performClick();
        assertTrue(VipTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String first = captchaId(dialog);

        slideTo(dialog, Captcha.offsetOf(first) + 40);
        assertTrue(VipTestSupport.waitFor(() -> !first.equals(captchaId(dialog))));
        assertTrue(dialog.isShowing());
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());

        slideTo(dialog, Captcha.offsetOf(captchaId(dialog)));
        assertTrue(VipTestSupport.waitFor(() -> !dialog.isShowing()));
        assertTrue(send.getText().toString().endsWith("s"));
        assertFalse(send.isClickable());

        // the SMS code sent to the phone: another code is refused, that one passes the check
        String code = Captcha.codeOf("13800138000");
        EditText codeInput = a.findViewById(R.id.valid_code);
        codeInput.setText(code.equals("000000") ? "000001" : "000000");
        a.findViewById(R.id.submit_btn).performClick();
        assertFalse(VipTestSupport.waitFor(a::isFinishing));
        codeInput.setText(code);
        a.findViewById(R.id.submit_btn).performClick();
        assertTrue(VipTestSupport.waitFor(a::isFinishing));
        assertEquals(10004, shadowOf(a).getResultCode());
    }

    @Test
    public void aBadPhoneIsRefusedBeforeAnyCaptcha() {
        ((EditText) a.findViewById(R.id.tel_edit)).setText("12345");
        a.findViewById(R.id.sendValidCode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        a.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }
}
