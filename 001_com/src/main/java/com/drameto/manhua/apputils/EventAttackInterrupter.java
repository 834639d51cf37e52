/*
 * Obtains a ProtocolDectorDialog, makes it ignore touches outside it, and posts a delayed task on
 * the caller's Handler that dismisses it if it is still showing. A delay of -1 selects the default
 * of PREVENT_TIME milliseconds.
 */
package com.drameto.manhua.apputils;

import android.app.Activity;
import android.os.Handler;

import com.drameto.manhua.protocolbase.ProtocolDectorDialog;

/**
 * 事件防暴击工具类
 */
public final class EventAttackInterrupter {
    /**
     * 触发进度条显示时间
     */
    public final static int PREVENT_TIME  = 300;


    /**
     * 使用默认时间的不操作防御
     * @param activity
     * @param handler
     */
    public static void showEventPreventHintProgress(Activity activity, Handler handler){
        // -1 is the marker for using PREVENT_TIME.
        showEventPreventHintProgress(activity,handler,-1);
    }


    /**
     * 显示不操作防御，在特定时间后关闭读取进度提示
     * @param activity
     * @param handler
     * @param PreventTime
     */
    public static void showEventPreventHintProgress(Activity activity,Handler handler,long PreventTime){
        final ProtocolDectorDialog dialog = ProtocolDectorDialog.getDector(activity,ProtocolDectorDialog.STYLE.NO_CLOSE_TXT);
        dialog.setCanceledOnTouchOutside(false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The check skips dismissing a dialog that has already been closed.
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        };
        // Example: -1 gives a 300 ms delay, and 0 dismisses the dialog on the handler's next turn.
        handler.postDelayed(runnable,PreventTime==-1?PREVENT_TIME:PreventTime);
    }


}
