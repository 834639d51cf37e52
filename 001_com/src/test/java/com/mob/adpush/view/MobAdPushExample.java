package com.mob.adpush.view;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.drameto.standin.ads.AdStandInServer;
import com.mob.MobSDK;
import com.mob.adpush.AdListener;
import com.mob.adpush.utils.EventHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** README example: a notification push ad of com.mob.adpush from the ad stand-in, posted and clicked. */
@RunWith(RobolectricTestRunner.class)
public class MobAdPushExample {
    @Test
    public void notificationAd() throws Exception {
        AdStandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MobSDK.init(app, "demo-appkey");
        MobSDK.submitPolicyGrantResult(true);
        List<Notification> posted = new ArrayList<>();
        EventHandler.getInstance().requestAds(new String[]{"demo-notification"},
                (icons, inner, notifications) -> posted.addAll(notifications.values()), new AdListener() {
                    public void onClick(String adId) { System.out.println("clicked: " + adId); }
                    public void onDissmiss(String adId) { System.out.println("dismissed: " + adId); }
                });
        PushAdTest.await(() -> !posted.isEmpty());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getString(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getString(Notification.EXTRA_TEXT));
        }
        posted.get(0).contentIntent.send();
        PushAdTest.await(() -> AdStandInServer.requests().stream().anyMatch(r -> r.startsWith("/a_p/click")));
        System.out.println("landing page opened: " + Shadows.shadowOf(app).getNextStartedActivity().getDataString());
        System.out.println("reports sent: " + AdStandInServer.requests().stream().filter(r -> r.startsWith("/a_p/")).toArray().length);
    }
}
