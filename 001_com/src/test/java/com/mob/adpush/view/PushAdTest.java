package com.mob.adpush.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drameto.standin.ads.AdStandInServer;
import com.mob.MobSDK;
import com.mob.adpush.AdListener;
import com.mob.adpush.config.AdConfig;
import com.mob.adpush.utils.EventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push ads of com.mob.adpush (notification / icon) and the click receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushAdTest {
    private final List<String> events = new ArrayList<>();
    private final List<HashMap<String, ?>> results = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    private final AdListener listener = new AdListener() {
        public void onClick(String adId) { events.add("click " + adId); }
        public void onDissmiss(String adId) { events.add("dismiss " + adId); }
    };

    @Before
    public void setUp() {
        AdStandInServer.start();
        MobSDK.init(app, "demo-appkey");
        MobSDK.submitPolicyGrantResult(true);
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> requests(String prefix) {
        return AdStandInServer.requests().stream().filter(r -> r.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void notificationAdIsPostedAndItsClickReportedOnce() throws Exception {
        int shows = requests("/a_p/show").size();
        int clicks = requests("/a_p/click").size();
        EventHandler.getInstance().requestAds(new String[]{"demo-notification"},
                (icons, inner, notifications) -> results.add(notifications), listener);
        await(() -> !results.isEmpty());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Push ad", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        await(() -> requests("/a_p/show").size() > shows);
        String show = requests("/a_p/show").get(shows);
        assertTrue(show.startsWith("/a_p/show?p2="));
        assertFalse(show.contains("ad_activity_id"));

        posted.get(0).contentIntent.send();
        await(() -> requests("/a_p/click").size() > clicks);
        Thread.sleep(300);
        assertEquals(clicks + 1, requests("/a_p/click").size());
        assertEquals("[click push-1]", events.toString());
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals("http://landing.dsp.example/push", landing.getDataString());

        List<String> closed = new ArrayList<>();
        AdConfig.getInstance().closeListener = () -> closed.add("closed");
        posted.get(0).deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[click push-1, dismiss push-1]", events.toString());
        assertEquals("[closed]", closed.toString());
    }

    @Test
    public void iconAdIsAViewThatOpensTheAd() {
        int clicks = requests("/a_p/click").size();
        List<HashMap<String, View>> icons = new ArrayList<>();
        EventHandler.getInstance().requestAds(new String[]{"demo-icon"},
                (iconViews, inner, notifications) -> icons.add(iconViews), listener);
        await(() -> !icons.isEmpty());
        View icon = icons.get(0).get("demo-icon");
        icon.performClick();
        assertEquals("[click icon-1]", events.toString());
        await(() -> requests("/a_p/click").size() > clicks);
        assertEquals("http://landing.dsp.example/icon", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
