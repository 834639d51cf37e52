/*
 * Runnable that EventHandler.requestAds queues after a successful ad response. It parses the
 * response with ResponseParser and turns each entry into an AdInfo paired with the slot id at the
 * same index. For each ad it derives the workId from the exposure URL and reports the exposure,
 * then hands the collected ads to EventHandler.dealAds. Entries that do not convert are reported
 * to the monitor errorMsg endpoint and left out. A throwable anywhere else aborts the task with a
 * log line, so dealAds is not reached.
 */
package com.mob.adpush.utils;

import com.mob.MobSDK;
import com.mob.adpush.AdCallback;
import com.mob.adpush.AdListener;
import com.mob.adpush.model.AdInfo;
import com.mob.adpush.model.parser.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ParseAdTask implements Runnable {
    private final String[] adLocationIds;
    private final AdCallback callback;
    private final AdListener listener;
    private final Map map;
    private final EventHandler handler;

    ParseAdTask(EventHandler handler, String[] adLocationIds, AdCallback callback, AdListener listener, Map map) {
        this.handler = handler;
        this.adLocationIds = adLocationIds;
        this.callback = callback;
        this.listener = listener;
        this.map = map;
    }

    public void run() {
        try {
            List<HashMap<String, Object>> list = new ResponseParser(this.map).parse();
            List<AdInfo> adInfos = new ArrayList<AdInfo>();

            Logger.getInstance().debug("start parse request ad");
            int len = list.size();
            for (int i = 0; i < len; i++) {
                // Ads beyond the requested slot ids are dropped: with 3 ads and 2 ids the third is
                // ignored. With fewer ads than ids, the later ids get nothing.
                if (i >= adLocationIds.length) {
                    break;
                }
                AdInfo adInfo = AdInfo.fromMap(list.get(i), String.valueOf(adLocationIds[i]));
                if (adInfo != null) {
                    adInfos.add(adInfo);
                    // the work id is the ad_activity_id parameter, or the whole url if there is none
                    String original = adInfo.exposureUrl;
                    String src;
                    String id = "ad_activity_id=";
                    int index = original.indexOf(id);
                    if (index != -1) {
                        index += id.length();
                        StringBuilder sb = new StringBuilder();
                        // Copies up to the next '&' or the end of the string:
                        // ...?ad_activity_id=77&x=1 gives 77, and a URL ending in
                        // ad_activity_id=77 also gives 77. A null exposureUrl throws above and
                        // aborts the whole task.
                        while (index < original.length() && original.charAt(index) != '&') {
                            sb.append(original.charAt(index));
                            index++;
                        }
                        src = sb.toString();
                    } else {
                        src = original;
                    }
                    adInfo.workId = src;
                    //请求广告的事件曝光
                    EventHandler.getInstance().uploadEvent(adInfo.exposureUrl, adInfo);
                } else {
                    Logger.getInstance().debug("parse request ad error, because one of ads is null");
                    String appKey = MobSDK.getAppkey();
                    String reqTime = String.valueOf(System.currentTimeMillis());
                    try {
                        String url = MobSDK.checkRequestUrl("http://monitor.dsp.example/a_p/errorMsg");
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("appkey", appKey);
                        params.put("wokId", "0");
                        params.put("errorMsg", "Parsing error");
                        params.put("logType", "11");
                        // This blocks the executor thread until the request is sent, and a failure
                        // is only logged.
                        RequestClient.getInstance().requestSynchronized(params, url, false);
                    } catch (Throwable t) {
                        Logger.getInstance().error("uploadInterfacesErrors:" + t.getMessage());
                    }
                }
            }
            // Called even when no ad converted; dealAds then posts empty maps to the callback.
            EventHandler.dealAds(handler, adInfos, callback, listener);
            Logger.getInstance().debug("parse request ad success");
        } catch (Throwable t) {
            Logger.getInstance().error("deal request ad error");
        }
    }

}
