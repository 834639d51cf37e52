package com.drameto.manhua.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.drameto.manhua.R;
import com.drameto.manhua.ui.cartoon.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Splash screen through com.lt.adv.AdManager. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashShowsAdSwallowsBackAndFinishesWhenAdCloses() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = a.findViewById(R.id.splash_container);
        assertTrue(container.getChildCount() > 0);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(a.isFinishing());
    }

    @Test
    public void skipClosesAtOnce() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = a.findViewById(R.id.splash_container);
        assertEquals(2, container.getChildCount());
        container.getChildAt(1).performClick();
        assertTrue(a.isFinishing());
    }
}
