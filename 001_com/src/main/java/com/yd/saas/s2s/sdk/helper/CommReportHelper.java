package com.yd.saas.s2s.sdk.helper;

import android.text.TextUtils;

import java.util.List;

import unnamed.AdReporter;
import unnamed.ReportApi;
import unnamed.ReportContext;

/**
 * Reports the events of an S2S ad to its tracking urls. Click urls get the touch points
 * (__DOWN_X__, __DOWN_Y__, __UP_X__, __UP_Y__); a display from the cache is marked cache=1.
 */
public final class CommReportHelper {
    private static final CommReportHelper INSTANCE = new CommReportHelper();

    private CommReportHelper() {
    }

    public static CommReportHelper getInstance() {
        return INSTANCE;
    }

    public void reportDisplay(AdInfoPoJo ad, boolean isCache) {
        for (String url : ad.imp_urls) {
            send(isCache ? url + (url.contains("?") ? "&" : "?") + "cache=1" : url);
        }
    }

    public void reportClick(AdInfoPoJo ad) {
        for (String url : ad.clk_urls) {
            send(url.replace("__DOWN_X__", String.valueOf(ad.down_x)).replace("__DOWN_Y__", String.valueOf(ad.down_y))
                    .replace("__UP_X__", String.valueOf(ad.up_x)).replace("__UP_Y__", String.valueOf(ad.up_y)));
        }
    }

    public void reportApiBidSuccess(AdInfoPoJo ad) {
        sendAll(ad.win_urls, ad.price);
    }

    public void reportApiBidFail(AdInfoPoJo ad) {
        sendAll(ad.loss_urls, ad.price);
    }

    private void sendAll(List<String> urls, int price) {
        for (String url : urls) {
            send(url.replace("__PRICE__", String.valueOf(price)));
        }
    }

    private void send(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ReportApi.ReportRequest request = new ReportApi.ReportRequest();
        request.url = url;
        AdReporter.report(ReportContext.context, request);
    }
}
