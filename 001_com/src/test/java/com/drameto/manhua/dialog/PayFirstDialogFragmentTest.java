package com.drameto.manhua.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pay-first dialog. */
@RunWith(RobolectricTestRunner.class)
public class PayFirstDialogFragmentTest {

    @Test
    public void confirmAndCloseReportTheirResult() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Boolean> results = new ArrayList<>();
        PayFirstDialogFragment d = PayFirstDialogFragment.newInstance();
        d.setOnClickListener((r, msg) -> results.add(r));
        d.show(host.getSupportFragmentManager(), "pay");
        shadowOf(Looper.getMainLooper()).idle();
        d.getView().findViewById(cj.mobile.R.id.image).performClick();

        PayFirstDialogFragment d2 = PayFirstDialogFragment.newInstance();
        d2.setOnClickListener((r, msg) -> results.add(r));
        d2.show(host.getSupportFragmentManager(), "pay2");
        shadowOf(Looper.getMainLooper()).idle();
        d2.getView().findViewById(cj.mobile.R.id.tv_close).performClick();
        assertEquals("[true, false]", results.toString());
    }
}
