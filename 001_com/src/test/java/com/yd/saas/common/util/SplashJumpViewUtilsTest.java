package com.yd.saas.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash skip hider finds a network's "skip" control in a splash container and hides it. */
@RunWith(RobolectricTestRunner.class)
public class SplashJumpViewUtilsTest {
    @Test
    public void skipControlsAreHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout splash = new FrameLayout(activity);
        LinearLayout gdtSkip = new LinearLayout(activity);
        TextView label = new TextView(activity);
        label.setText("跳过 5");
        gdtSkip.addView(label);
        TextView other = new TextView(activity);
        other.setText("广告");
        splash.addView(other);
        splash.addView(gdtSkip);
        SplashJumpViewUtils.hideJumpView(splash);
        activity.setContentView(splash);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, gdtSkip.getVisibility());
        assertEquals(View.VISIBLE, other.getVisibility());

        SplashJumpViewUtils.checkBDJumpView(splash);
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(View.VISIBLE, other.getVisibility());
    }
}
