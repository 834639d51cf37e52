/*
 * A started service that applies a download action described by intent extras to the ad SDK's
 * global download controller and its notifications. The "action" value chooses the step: 0 cancels
 * the notification, 1 and 2 change the download status, 3 does both, 4 removes the task and
 * cancels the notification, and other values are ignored. The download id also serves as the
 * notification id.
 */
package com.lt.adv.toutiao;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

public class AppDownloadService extends Service {

    private void handleIntent(Intent intent){
        // A restarted sticky service may receive a null intent, which is skipped here.
        if(null != intent){
            // Without an "action" extra the default 0 only cancels the notification.
            int action = intent.getIntExtra("action", 0);
            long id = intent.getLongExtra("id", -1);
            int internalStatusKey = intent.getIntExtra("internalStatusKey", -1);
            TTGlobalAppDownloadController controller = AdSdkManagerProvider.getAdManager(getApplicationContext(),null).getGlobalAppDownloadController(getApplicationContext());
            switch (action) {
                case 0:
                    cancelNotification(id);
                    break;
                case 1:
                    controller.changeDownloadStatus(internalStatusKey, id);
                    break;
                case 2:
                    controller.changeDownloadStatus(internalStatusKey, id);
                    break;
                case 3:
                    cancelNotification(id);
                    controller.changeDownloadStatus(internalStatusKey, id);
                    break;
                case 4:
                    controller.removeDownloadTask(id);
                    cancelNotification(id);
                    break;
                default:
                    break;

            }
        }
    }

    private void cancelNotification(long id) {
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // The cast keeps the low 32 bits, so id 4294967297 cancels notification 1.
        notificationManager.cancel((int)id);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }
}
