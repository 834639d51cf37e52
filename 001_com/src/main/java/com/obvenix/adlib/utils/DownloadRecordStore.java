package com.obvenix.adlib.utils;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Keeps the download records (by url) in the library's preferences.
 */
public final class DownloadRecordStore {
    private static final String PREFS = "adlib_downloads";

    private DownloadRecordStore() {
    }

    public static void save(Context context, DownloadRecord record) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(record.url, new Gson().toJson(record)).apply();
    }

    public static void insert(Context context, DownloadRecord record) {
        save(context, record);
    }

}
