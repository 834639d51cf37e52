package com.obvenix.adlib;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.List;

final class Helper {
    private Helper() {
    }

    /** url-encodes a value kept in a download record; null stays empty */
    static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    static String join(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    static String listToString(List<String> list) {
        return join(list);
    }

    static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    static void showMessage(Context context, String text) {
        showToast(context, text);
    }
}
