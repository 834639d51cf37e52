package com.lt.adv.toutiao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download service of the toutiao ads cancels a download's notification. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadServiceTest {
    @Test
    public void cancelAndRemoveActionsDropTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("dl", "downloads", NotificationManager.IMPORTANCE_LOW));
        Notification n = new Notification.Builder(app, "dl").setSmallIcon(android.R.drawable.stat_sys_download).build();
        nm.notify(7, n);
        nm.notify(8, n);

        AppDownloadService service = Robolectric.setupService(AppDownloadService.class);
        service.onStartCommand(new Intent().putExtra("action", 0).putExtra("id", 7L), 0, 1);
        assertEquals(1, shadowOf(nm).size());
        service.onStartCommand(new Intent().putExtra("action", 4).putExtra("id", 8L), 0, 2);
        assertEquals(0, shadowOf(nm).size());
    }
}
