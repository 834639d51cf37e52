package com.obvenix.adlib;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Downloads of the ads (apk links): action "b" hands the url to the system download manager.
 */
final class DownloadService {
    private DownloadService() {
    }

    static long sendAction(Context context, String action, Bundle extras) {
        if (!"b".equals(action) || extras == null) {
            return -1;
        }
        String url = extras.getString(AdKeys.KEY_URL);
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        String name = extras.getString(AdKeys.KEY_APP_NAME);
        if (!TextUtils.isEmpty(name)) {
            request.setTitle(name);
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return dm.enqueue(request);
    }
}
