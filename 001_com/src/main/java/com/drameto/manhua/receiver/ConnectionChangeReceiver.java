/*
 * Reacts to connectivity broadcasts by resuming, pausing or notifying about queued cartoon and
 * novel downloads. onReceive reads the NetworkInfo extra, picks one of three cases and posts the
 * matching work to a Handler created on the first broadcast, so the work runs as a later message
 * rather than inside onReceive. A Wi-Fi connection restarts every stored work. A mobile connection
 * pauses or resumes individual download rows according to each row's allow_3g flag and the
 * mobile-download preferences. Both networks down calls onDisconnected. Both handlers start from
 * the works in DownWorkWrapperTable and do nothing when that list is null or empty.
 */
package com.drameto.manhua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.drameto.manhua.R;
import com.drameto.manhua.apputils.AppNotificationMgr;
import com.drameto.manhua.apputils.JPrefreUtil;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.beanv2.DownWorkWrapper;
import com.drameto.manhua.db.dao.DownLoadDao;
import com.drameto.manhua.dbabst.db.DownWorkWrapperTable;
import com.drameto.manhua.download.DownLoadTaskManager;
import com.drameto.manhua.apputils.DownLoadItemManager;
import com.drameto.manhua.novel.NovelJPrefreUtil;

import java.util.List;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    /**
     * Created lazily in onReceive, so it binds to the Looper of the thread that delivers the first
     * broadcast.
     */
    private Handler handler = null;

    private void ensureHandler() {
        if(handler == null) {
            handler = new Handler();
        }
    }

    public void resumeWifiDownloads(final Context context) {
        // Clears notification id 3 before restarting the stored works.
        AppNotificationMgr.cancel(context, 3);
        List<DownWorkWrapper> download_tasks = DownWorkWrapperTable.getInstance(context).getWorks();
        if (download_tasks != null && download_tasks.size() > 0) {
            for (int i = 0; i < download_tasks.size(); i++) {
                DownWorkWrapper down_work_wrapper = download_tasks.get(i);
                // Type 0 goes to the cartoon queue and any other type to the novel queue. The
                // numeric work id is turned into a String by concatenation.
                if (down_work_wrapper.getType() == 0) {
                    DownLoadItemManager.getInstatnce(context).startDownLoad(context, down_work_wrapper.getWork_id() + "");
                } else {
                    DownLoadItemManager.getInstatnce(context).novelStartDownLoad(context, down_work_wrapper.getWork_id() + "");
                }
            }
        }
    }

    public void handleMobileDownloads(final Context context) {
        List<DownWorkWrapper> download_tasks = DownWorkWrapperTable.getInstance(context).getWorks();
        if (download_tasks != null && download_tasks.size() > 0) {
            for (int i = 0; i < download_tasks.size(); i++) {
                DownWorkWrapper down_work_wrapper = download_tasks.get(i);
                // Any stored preference value other than 1 becomes 0, so a stored 2 or -1 reads
                // the same as 0 in the tests below.
                int cartoon_state = JPrefreUtil.getInstance(context).getMobileDownLoad();
                if (cartoon_state == 1) {
                    cartoon_state = 1;
                } else {
                    cartoon_state = 0;
                }

                int novel_state = NovelJPrefreUtil.getInstance(context).getIntValue("int_mobile_down");
                if (novel_state == 1) {
                    novel_state = 1;
                } else {
                    novel_state = 0;
                }

                List<DownLoadWrapper> downloads = null;
                // The query depends only on the work's type, which picks between the array and
                // single-status DAO calls; the work's id is not used.
                if (down_work_wrapper.getType() == 0) {
                    downloads = DownLoadDao.getInstance(context).getByStatuses(new int[]{2});
                } else {
                    downloads = DownLoadDao.getInstance(context).getByStatus(2);
                }
                if (downloads != null && downloads.size() > 0) {
                    for (int j = 0; j < downloads.size(); j++) {
                        DownLoadWrapper wrapper = downloads.get(j);
                        // A status 2 row is paused only when it lacks its own allow_3g = 1 and the
                        // preference for its type is 0. For example, allow_3g 0, type 0 and
                        // cartoon_state 0 pauses the row, while allow_3g 0, type 1 and novel_state
                        // 1 keeps it running and shows the mobile-connected notice.
                        if ((wrapper.getAllow_3g() != 1)
                                && (wrapper.getType() == 0 ? cartoon_state == 0 : novel_state == 0)) {
                            // The row's long id is cast to int for the task manager.
                            DownLoadTaskManager.getInstance().pause(context, (int) wrapper.get_id());
                        } else {
                            if (wrapper.getType() == 0) {
                                // 如果进入了移动网络继续下载
                                AppNotificationMgr.notifyCartoonDownLoad(context, context.getString(R.string.notifycation_mobile_connected));
                            } else {
                                AppNotificationMgr.notifyNovelDownLoad(context, context.getString(R.string.notifycation_mobile_connected));
                            }
                        }
                    }
                }

                if (down_work_wrapper.getType() == 0) {
                    downloads = DownLoadDao.getInstance(context).getByStatuses(new int[]{4});
                } else {
                    downloads = DownLoadDao.getInstance(context).getByStatus(4);
                }
                if (downloads != null && downloads.size() > 0) {
                    for (int j = 0; j < downloads.size(); j++) {
                        DownLoadWrapper wrapper = downloads.get(j);
                        // Status 4 rows resume under the opposite test: either the row allows
                        // mobile data or the preference for its type is 1. A notice is shown for
                        // each resumed row.
                        if ((wrapper.getAllow_3g() == 1)
                                || (wrapper.getType() == 0 ? cartoon_state == 1 : novel_state == 1)) {
                            DownLoadTaskManager.getInstance().resume(context, (int) wrapper.get_id());
                            if (wrapper.getType() == 0) {
                                AppNotificationMgr.notifyCartoonDownLoad(context, context.getString(R.string.notifycation_mobile_connected));
                            } else {
                                AppNotificationMgr.notifyNovelDownLoad(context, context.getString(R.string.notifycation_mobile_connected));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posted when neither Wi-Fi nor mobile reports CONNECTED; it does nothing in this class.
     */
    public void onDisconnected(Context context) {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        ensureHandler();

        NetworkInfo info = null;

        // Reading the extra can throw, for instance when the intent has no extras. The exception
        // is logged, info stays null, and both connected branches are skipped.
        try {
            if(intent != null) {
                info = (NetworkInfo)intent.getExtras().get("networkInfo");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Answers.getInstance().logCustom(new CustomEvent("ConnectionChangeReceiver").putCustomAttribute("info=",info != null ? info.toString() : null));
        }

        ConnectivityManager conMng = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMng != null) {
            NetworkInfo wifi_network = conMng.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile_network = conMng.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Wi-Fi is tested first, so a connected Wi-Fi broadcast resumes all work without
            // consulting the mobile preferences.
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI
                    && info.getState() == NetworkInfo.State.CONNECTED) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resumeWifiDownloads(context);
                    }
                });


            }
            else if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
                    && info.getState() == NetworkInfo.State.CONNECTED) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleMobileDownloads(context);
                    }
                });
            }else if (wifi_network != null
                    && mobile_network != null
                    && wifi_network.getState() != NetworkInfo.State.CONNECTED
                    && mobile_network.getState() != NetworkInfo.State.CONNECTED) {

                // Reached only when the broadcast is not a connected Wi-Fi or mobile network and
                // ConnectivityManager reports both networks present and not connected. If either
                // lookup returns null, nothing is posted.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDisconnected(context);
                    }
                });
            }
        }
    }
}
