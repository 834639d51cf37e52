package com.drameto.manhua.ad.adv.channels.adHelper.bean;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports an ad event of a slot to the ad's report URL.
 */
public class AdStatReporter {

    public static void report(Context context, String slotId, CpAdBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getReportUrl())) return;
        HttpUrl url = HttpUrl.parse(bean.getReportUrl());
        if (url == null) return;
        Request request = new Request.Builder()
                .url(url.newBuilder().addQueryParameter("slot", slotId).build()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
