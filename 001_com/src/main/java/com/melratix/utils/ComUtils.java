package com.melratix.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melratix.callback.OnResultListener;
import com.melratix.model.AdInfo;
import com.melratix.model.AdRation;
import com.melratix.net.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public final class ComUtils {
    private ComUtils() {
    }

    /**
     * Reads the config answer ({"code":200,"data":[ad units]}) into the ad units by key with
     * format (e.g. "abc_banner"); null when there is no usable config.
     */
    public static HashMap<String, AdRation> fetchData(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(data);
            if (root.optInt("code") != 200) {
                return null;
            }
            JSONArray units = root.optJSONArray("data");
            if (units == null) {
                return null;
            }
            HashMap<String, AdRation> map = new HashMap<>();
            Gson gson = new Gson();
            for (int i = 0; i < units.length(); i++) {
                AdInfo info = gson.fromJson(units.getJSONObject(i).toString(), AdInfo.class);
                map.put(info.getKeySuffix(), new AdRation(info));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /** pings each tracking url (GET), answers ignored */
    public static void pingUrls(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            HashMap<String, String> sign = new HashMap<>();
            sign.put("url", url);
            sign.put("method", "GET");
            HttpHelper.getInstance().fetch(sign, false, new OnResultListener() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFail(String message) {
                }
            });
        }
    }
}
