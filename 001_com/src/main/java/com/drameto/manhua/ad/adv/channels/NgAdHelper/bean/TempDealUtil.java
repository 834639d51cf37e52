package com.drameto.manhua.ad.adv.channels.NgAdHelper.bean;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Keeps the last shown interstitial ad of each slot (preferences file "ng_cp_ad").
 */
public class TempDealUtil {

    public static void save(Context context, String slotId, NgCpAdBean bean) {
        bean.setShowTime(System.currentTimeMillis());
        context.getSharedPreferences("ng_cp_ad", Context.MODE_PRIVATE).edit()
                .putString(slotId, new Gson().toJson(bean)).apply();
    }
}
