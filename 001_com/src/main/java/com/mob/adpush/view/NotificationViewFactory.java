package com.mob.adpush.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import com.drameto.manhua.R;
import com.mob.MobSDK;
import com.mob.adpush.AdListener;
import com.mob.adpush.model.AdInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;

/**
 * Builds the notification of a notification push ad: its pictures, the custom view, and the
 * intents that tell {@link AdClickBroadcastReceiver} of a click or a dismissal.
 */
public final class NotificationViewFactory {
    static final String CHANNEL_ID = "mob_adpush";
    private static final NotificationViewFactory INSTANCE = new NotificationViewFactory();

    private NotificationViewFactory() {
    }

    public static NotificationViewFactory getInstance() {
        return INSTANCE;
    }

    /** the ad's pictures, or null when one can't be loaded */
    public ArrayList<Bitmap> loadImages(AdInfo adInfo) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (String url : adInfo.imageUrls) {
            Bitmap bitmap = loadBitmap(url);
            if (bitmap == null) {
                return null;
            }
            bitmaps.add(bitmap);
        }
        return bitmaps;
    }

    static Bitmap loadBitmap(String url) {
        try {
            String base = System.getProperty("adserver.url");
            HttpURLConnection conn;
            if (base == null || base.isEmpty()) {
                conn = (HttpURLConnection) new URL(url).openConnection();
            } else {
                int start = url.indexOf("://");
                int path = start < 0 ? -1 : url.indexOf('/', start + 3);
                conn = (HttpURLConnection) new URL(base + (path < 0 ? "/" : url.substring(path))).openConnection(Proxy.NO_PROXY);
            }
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public Notification.Builder createBuilder(AdInfo adInfo) {
        Context context = MobSDK.getContext();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Ads", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(adInfo.title)
                .setContentText(adInfo.content)
                .setAutoCancel(true);
    }

    /** the custom view: title, text and the first picture */
    public RemoteViews createRemoteViews(AdInfo adInfo, ArrayList<Bitmap> bitmaps) {
        RemoteViews views = new RemoteViews(MobSDK.getContext().getPackageName(), R.layout.mob_adpush_notification);
        views.setTextViewText(R.id.mob_adpush_title, adInfo.title);
        views.setTextViewText(R.id.mob_adpush_content, adInfo.content);
        if (!bitmaps.isEmpty()) {
            views.setImageViewBitmap(R.id.mob_adpush_image, bitmaps.get(0));
        }
        return views;
    }

    public Notification buildNotification(Context context, Notification.Builder builder, RemoteViews remoteViews,
                                          AdInfo adInfo, AdListener listener) {
        if (remoteViews != null) {
            builder.setCustomContentView(remoteViews);
        }
        builder.setContentIntent(broadcast(context, "com.mob.adpush.intent.NOTIFICATION_OPENED", adInfo, listener));
        builder.setDeleteIntent(broadcast(context, "com.mob.adpush.intent.NOTIFICATION_DISMISS", adInfo, listener));
        return builder.build();
    }

    private static PendingIntent broadcast(Context context, String action, AdInfo adInfo, AdListener listener) {
        Intent intent = new Intent(action);
        intent.setClass(context, AdClickBroadcastReceiver.class);
        intent.putExtra("msg", adInfo);
        intent.putExtra("adListener", listener);
        return PendingIntent.getBroadcast(context, (action + adInfo.id).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
