package com.mob.adpush.utils;

import android.app.PendingIntent;
import android.content.Intent;

import com.mob.MobSDK;

/**
 * Opens the target of a clicked push ad from the app's context (the id keeps each launch apart).
 */
final class ActivityLauncher {
    private ActivityLauncher() {
    }

    static void launch(Intent intent, int requestId) throws Exception {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent.getActivity(MobSDK.getContext(), requestId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
    }
}
