package com.obvenix.adlib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class IntentUtils {
    private IntentUtils() {
    }

    /** true when an installed app can take the intent */
    public static boolean canHandle(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean canResolve(Context context, Intent intent) {
        return canHandle(context, intent);
    }

    public static boolean hasHandler(Context context, Intent intent) {
        return canHandle(context, intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
