package com.mob.adpush;

import android.app.Notification;
import android.view.View;

import java.util.HashMap;

/**
 * The push ads of one request, by ad location id: icon ads and in-notification ads as views, and the
 * notification ads (already posted).
 */
public interface AdCallback {
    void onAdResult(HashMap<String, View> iconViews, HashMap<String, View> innerViews,
                    HashMap<String, Notification> notifications);
}
