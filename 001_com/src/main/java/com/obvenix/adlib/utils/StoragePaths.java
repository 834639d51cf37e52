package com.obvenix.adlib.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The cache folder of the ad library (videos) and the file download into it.
 */
public final class StoragePaths {
    public static String CACHE_DIR = "";
    public static String cacheDir = "";

    private StoragePaths() {
    }

    public static void init(Context context) {
        File dir = new File(context.getCacheDir(), "adlib");
        dir.mkdirs();
        CACHE_DIR = dir.getAbsolutePath();
        cacheDir = CACHE_DIR;
    }

    /** downloads url into file (through a temp file, so a failed download leaves no file) */
    public static void downloadFile(File file, String url) throws Exception {
        File tmp = new File(file.getPath() + ".tmp");
        file.getParentFile().mkdirs();
        HttpURLConnection conn = (HttpURLConnection) com.obvenix.adlib.net.HttpClient.open(url);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        if (conn.getResponseCode() >= 400) {
            return;
        }
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
        tmp.renameTo(file);
    }
}
