package com.mob.adpush.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.mob.MobSDK;
import com.mob.adpush.AdCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * On the main thread: posts the notification ads and hands all ads of the request to the callback.
 */
class AdResultTask implements Runnable {
    private final EventHandler handler;
    private final AdCallback callback;
    private final HashMap<String, View> iconViews;
    private final HashMap<String, View> innerViews;
    private final HashMap<String, Notification> notifications;

    AdResultTask(EventHandler handler, AdCallback callback, HashMap<String, View> iconViews,
                 HashMap<String, View> innerViews, HashMap<String, Notification> notifications) {
        this.handler = handler;
        this.callback = callback;
        this.iconViews = iconViews;
        this.innerViews = innerViews;
        this.notifications = notifications;
    }

    @Override
    public void run() {
        NotificationManager nm = (NotificationManager) MobSDK.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Map.Entry<String, Notification> e : notifications.entrySet()) {
            if (e.getValue() != null) {
                nm.notify(handler.nextRandomId(), e.getValue());
            }
        }
        if (callback != null) {
            callback.onAdResult(iconViews, innerViews, notifications);
        }
    }
}
