package com.drameto.manhua.ui.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.drameto.manhua.ui.HomeTabActivity;
import com.drameto.manhua_kt.ui.fragment.adfragment.ColdCpAdFragment;
import com.drameto.standin.StandInServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Hot-start ad screen and its start when the app comes back, cold-start interstitial. */
@RunWith(RobolectricTestRunner.class)
public class HotAdActivityTest {

    @Test
    public void hotSplashClosesTheScreenWhenTheAdEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotAdActivity.class).putExtra("ad_type", 1);
        HotAdActivity a = Robolectric.buildActivity(HotAdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(a.isFinishing());
    }

    @Test
    public void backInTheForegroundAfterTheIntervalTheAppShowsTheHotSplash() {
        StandInServer.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
            Activity screen = home.get();
            home.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            home.restart().resume();
            assertNull("back within the interval", shadowOf(screen).getNextStartedActivity());
            home.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            home.restart().resume();
            Intent hot = shadowOf(screen).getNextStartedActivity();
            assertEquals(HotAdActivity.class.getName(), hot.getComponent().getClassName());
            assertEquals(1, hot.getIntExtra("ad_type", 0));
            // the splash shown to its end counts the interval anew
            ActivityController<HotAdActivity> ad = Robolectric.buildActivity(HotAdActivity.class, hot).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertTrue(ad.get().isFinishing());
            ad.pause().stop().destroy();
            home.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            home.restart().resume();
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            StandInServer.stop();
        }
    }

    @Test
    public void aTurnedScreenIsNoReturnFromTheBackground() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        screen.recreate();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void coldInterstitialKeepsHostOpenUntilClosed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ColdCpAdFragment.Companion.getInstance(null)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(host.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }
}
