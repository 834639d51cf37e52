/*
 * Static helpers that set a numeric status on a DownLoadWrapper and then broadcast an Intent
 * carrying the wrapper under INTENT_EXTRA_DOWNLOADWRAPPER. Each helper pairs one action string
 * with one status code: 2 for start, resume and novel start, 4 for pause, 32 for hang, 8 for
 * complete and 16 for failed, while delete keeps the current status. Receivers registered for
 * these actions read the wrapper's status to learn the new state. All sending goes through
 * sendBroadCast.
 */
package com.drameto.manhua.apputils;

import android.content.Context;
import android.content.Intent;

import com.drameto.manhua.bean.DownLoadWrapper;

/**
 * 说明：自定义下载器管理者，所有使用广播，都使用该类统一封装
 *
 */
public final class DownLoadingManager {

    public static final String TAG = "DownLoadingManager";

    /**
     * Extra key under which every broadcast from this class carries the wrapper.
     */
    public static final String INTENT_EXTRA_DOWNLOADWRAPPER = "intent_extra_downloadwrapper";
    /** 开始下载 广播**/
    public static final String BROADCAST_START_ITEM = "com.funity.youki.app.utils.downloadingmanager.start";
    /** 暂停下载 广播**/
    public static final String BROADCAST_PAUSE_ITEM = "com.funity.youki.app.utils.downloadingmanager.pause";
    /** 恢复下载 广播**/
    public static final String BROADCAST_RESUME_ITEM = "com.funity.youki.app.utils.downloadingmanager.resume";
    /** 删除下载 广播**/
    public static final String BROADCAST_DELETE_ITEM = "com.funity.youki.app.utils.downloadingmanager.delete";
    /** 下载完成 广播**/
    public static final String BROADCAST_COMPLETE_ITEM = "com.funity.youki.app.utils.downloadingmanager.complete";
    /** 下载失败 广播**/
    public static final String BROADCAST_FAILED_ITEM = "com.funity.youki.app.utils.downloadingmanager.failed";
    /**小说的广播通知添加下载任务**/
    public static final String NOVEL_BROADCAST_START_ITEM = "com.funity.youki.app.utils.downloadingmanager.novel.start";
    /**小说的下载成功**/
    public static final String NOVEL_BROADCAST_COMPLETE_ITEM = "com.funity.youki.app.utils.downloadingmanager.novel.complete";
    /** 处理失败的下载任务**/
    public static final String NOVEL_BROADCAST_FAILED_ITEM = "com.funity.youki.app.utils.downloadingmanager.novel.failed";

    /** 开始下载 **/
    public static void startDownLoad(Context mContext, DownLoadWrapper item) {
        // The status is set before sending so the broadcast carries the new value.
        item.setStatus(2);
        sendBroadCast(mContext, BROADCAST_START_ITEM, item);
    }
    /**
     * 下载搁置
     * @param mContext
     * @param item
     */
    public static void hangDownLoad(Context mContext, DownLoadWrapper item) {
        // Hang reuses the pause action with status 32 instead of 4, so receivers must check the
        // status to tell hang from pause.
        item.setStatus(32);
        sendBroadCast(mContext, BROADCAST_PAUSE_ITEM, item);
    }

    /** 停止下载任务 **/
    public static void pauseDownLoad(Context mContext, DownLoadWrapper item) {
        item.setStatus(4);
        sendBroadCast(mContext, BROADCAST_PAUSE_ITEM, item);
    }

    /** 恢复下载**/
    public static void resumeDownLoad(Context mContext, DownLoadWrapper item){
        item.setStatus(2);
        sendBroadCast(mContext, BROADCAST_RESUME_ITEM, item);
    }

    /** 删除下载任务 **/
    public static void deleteDownLoad(Context mContext, DownLoadWrapper item) {
        // Delete leaves the wrapper's status unchanged.
        sendBroadCast(mContext, BROADCAST_DELETE_ITEM, item);
    }

    /** 下载成功 **/
    public static void completeDownLoad(Context mContext, DownLoadWrapper item) {
        item.setStatus(8);
        sendBroadCast(mContext, BROADCAST_COMPLETE_ITEM, item);
    }

    /** 下载失败 **/
    public static void failedDownLoad(Context mContext, DownLoadWrapper item) {
        item.setStatus(16);
        sendBroadCast(mContext, BROADCAST_FAILED_ITEM, item);
    }

    /**小说的下载任务完成*/
    public static void novelcompleteDownLoad(Context mContext, DownLoadWrapper item) {
        // Uses the same completed status 8 as comics but a separate action, so novel and comic
        // receivers stay apart.
        item.setStatus(8);
        sendBroadCast(mContext, NOVEL_BROADCAST_COMPLETE_ITEM, item);
    }

    /** 小说的下载任务新增**/
    public static void novelStartDownLoad(Context mContext, DownLoadWrapper item) {
        item.setStatus(2);
        sendBroadCast(mContext, NOVEL_BROADCAST_START_ITEM, item);
    }

    /** 失败的任务**/
    public static void novelFailedDownLoad(Context mContext, DownLoadWrapper item) {
        item.setStatus(16);
        sendBroadCast(mContext, NOVEL_BROADCAST_FAILED_ITEM, item);
    }

    /**
     * Every helper ends here, and it can also be called directly to send an action without
     * touching the status. It uses Context.sendBroadcast, so it is an ordinary app-wide broadcast
     * with no permission attached.
     */
    public static void sendBroadCast(Context mContext, String action, DownLoadWrapper wrapper){
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(INTENT_EXTRA_DOWNLOADWRAPPER, wrapper);
        mContext.sendBroadcast(intent);
    }

}
