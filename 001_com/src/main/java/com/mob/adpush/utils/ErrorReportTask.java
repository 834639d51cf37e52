/*
 * Runnable that EventHandler queues on AdConfig.executor when the ad request fails. It sends one
 * fixed error record (work id "0", message "net error", log type "11") to the monitor errorMsg
 * endpoint. Throwables from building the URL or sending are caught and logged rather than passed
 * to the executor.
 */
package com.mob.adpush.utils;

import android.util.Log;

import com.mob.MobSDK;

import java.util.HashMap;

class ErrorReportTask implements Runnable {

    private final EventHandler handler;

    ErrorReportTask(EventHandler handler) {
        this.handler = handler;
    }

    public void run() {
        try {
            Log.d("AdActivity_", "api request error");
            String appKey =  MobSDK.getAppkey();
            String reqTime = String.valueOf(System.currentTimeMillis());
            try {
                String url =  MobSDK.checkRequestUrl("http://monitor.dsp.example/a_p/errorMsg");
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("appkey", appKey);
                params.put("wokId", "0");
                params.put("errorMsg", "net error");
                params.put("logType", "11");
                // The blocking send is acceptable here because this already runs as an executor
                // task.
                RequestClient.getInstance().requestSynchronized(params, url, false);
            } catch (Throwable t) {
                Logger.getInstance().error("uploadInterfacesErrors:" + t.getMessage());
            }
        } catch (Throwable t) {
            Logger.getInstance().error("onResultError: request ad onResultError, t:" + t);
        }
    }
}
