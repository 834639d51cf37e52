/*
 * Handles download-finished broadcasts by deciding what the download manager does next. onReceive
 * reads the local download id and a success flag, and handleDownloadResult looks the row up. An
 * unknown id restarts both the cartoon and novel queues with a null id. A type 0 row continues its
 * comic only if it succeeded, its file is complete on disk and the comic is not recorded in
 * PauseAllWorkWrapperTable. A type 1 row continues or goes to the novel failure handler based on
 * the flag alone.
 */
package com.drameto.manhua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.dbabst.db.PauseAllWorkWrapperTable;
import com.drameto.manhua.apputils.DownLoadItemManager;

import java.io.File;

/*
 * 注释：下载完成监听广播接受者
 */
public class DownLoadReciver extends BroadcastReceiver {

    private void handleDownloadResult(Context context, long id, boolean success) {
        DownLoadWrapper wrapper = null;
        wrapper = DownLoadWrapperTable.getInstance(context).publicGetByLocalId(id);

        if (wrapper == null) {
            DownLoadItemManager.getInstatnce(context).startDownLoad(context, (String) null);
            DownLoadItemManager.getInstatnce(context).novelStartDownLoad(context, (String) null);
        } else {
            if (wrapper.getType() == 0) {
                // Success needs both the broadcast flag and a matching file size on disk; if
                // either fails, the row goes to the failure handler.
                if (success && isFileComplete(wrapper)) {// 下载成功
                    // getCommic_id must be numeric, because Integer.parseInt throws on any other
                    // text.
                    boolean is_joined_read_history = PauseAllWorkWrapperTable.getInstance(context).containsRecord(Integer
                            .parseInt(wrapper.getCommic_id()), 0);
                    if (!is_joined_read_history) {
                        DownLoadItemManager.getInstatnce(context).startDownLoad(context, wrapper.getCommic_id());
                    }

                } else {
                    // 下载失败 校验错误 继续下载
                    DownLoadItemManager.getInstatnce(context).onDownLoadFailedOpration(context, wrapper);
                }
            }
            // Novel rows skip the file size check. Rows of any type other than 0 or 1 are left
            // untouched.
            if (wrapper.getType() == 1) {
                if (success) {// 下载成功
                    DownLoadItemManager.getInstatnce(context).novelStartDownLoad(context, wrapper.getNovel_id());
                } else {
                    DownLoadItemManager.getInstatnce(context).novelOnDownLoadFailedOpration(context, wrapper);
                }
            }
        }
    }

    /**
     * Returns true only when the file exists and its length equals the stored filesize. For
     * example, a filesize of 1024 with a 1000-byte file returns false.
     */
    private boolean isFileComplete(DownLoadWrapper wrapper) {
        File file = new File(wrapper.getLocalpath());
        if (!file.exists()) {
            return false;
        }
        if (file.exists()) {
            long filesize = wrapper.getFilesize();
            long currsize = file.length();
            if (currsize != filesize) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The id arrives as an int extra with a default of -1 and widens to long for the lookup,
        // so a missing id looks up -1.
        long id = intent.getIntExtra("extra_download_id", -1);
        // A missing success flag counts as failure.
        boolean success = intent.getBooleanExtra("extra_download_success", false);

        handleDownloadResult(context, id, success);
    }
}
