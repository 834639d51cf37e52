package com.pelvavik.plugin;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告事件上报：按事件类型收集监测链接（替换宏），flush 时发出
 */
public class ClickTracker {
    public static final int TYPE_DEEPLINK_START = 10;
    public static final int TYPE_OPEN = 11;
    public static final int TYPE_LANDING = 12;

    public final Context appContext;
    public final AdInfo adData;
    public ClickData data;
    public long downTime;
    public long upTime;
    public long actionTime;
    public long reportTime;
    public final List<Integer> events = new ArrayList<>();// 已记录的事件
    public final List<String> pendingUrls = new ArrayList<>();// 待发送的监测链接

    public ClickTracker(Context context, AdInfo adData) {
        this.appContext = context != null ? context.getApplicationContext() : null;
        this.adData = adData;
    }

    /**
     * 收集这些类型的监测链接
     */
    public synchronized void reportEvents(int... types) {
        if (adData == null || adData.trackings == null) {
            return;
        }
        for (int type : types) {
            for (TrackingInfo tracking : adData.trackings) {
                if (tracking.type == type && tracking.urls != null) {
                    for (String url : tracking.urls) {
                        pendingUrls.add(replaceClickMacros(DeviceUtils.replaceTimeMacros(
                                DeviceUtils.replaceMacros(url, appContext),
                                System.currentTimeMillis(), downTime, upTime)));
                    }
                }
            }
        }
    }

    /**
     * 记录事件并发出已收集的链接
     */
    public void reportEvent(int event) {
        synchronized (this) {
            events.add(event);
        }
        AdLogger.logEvent(appContext, event, adData != null ? adData.clickUrl : null);
        flush();
    }

    public void reportDeepLinkStart() {
        reportEvents(TYPE_DEEPLINK_START);
    }

    public void reportOpen() {
        reportEvents(TYPE_OPEN);
    }

    public void reportLanding() {
        reportEvents(TYPE_LANDING);
    }

    public void flush() {
        final List<String> urls;
        synchronized (this) {
            urls = new ArrayList<>(pendingUrls);
            pendingUrls.clear();
        }
        for (final String url : urls) {
            ThreadPools.executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(3000);
                        connection.setReadTimeout(3000);
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    public String replaceClickMacros(String url) {
        ClickData d = data;
        if (url == null || d == null) {
            return url;
        }
        return url.replace("__DOWN_X__", String.valueOf(d.offsetDownX))
                .replace("__DOWN_Y__", String.valueOf(d.offsetDownY))
                .replace("__UP_X__", String.valueOf(d.offsetUpX))
                .replace("__UP_Y__", String.valueOf(d.offsetUpY));
    }
}
