/*
 * Starts an APK download from a URL, and chooses how by network type. On Wi-Fi it shows a toast
 * and hands the URL to BayesDownloadService as the "download_url" extra. Otherwise it opens the
 * URL with an ACTION_VIEW intent so that another app handles it. isNetWorkWifi makes that choice.
 */
package com.obvaro.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

public class DownloadUtil {
    private String url;
    private Context context = null;
    private BayesAdService adService;
    private static int defaultCode = 110;

    public DownloadUtil(String url, Context context) {
        this.context = context;
        this.url = url;
    }

    public DownloadUtil(String url, Context context, BayesAdService adService) {
        this.context = context;
        this.url = url;
        this.adService = adService;
    }

    public void downloadApk() {
        // Any exception, such as no activity being able to view the URL, is swallowed, so a failed
        // start gives the caller no signal.
        try {
            if (isNetWorkWifi(context)) {
                Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                Intent intent1 = new Intent(context, BayesDownloadService.class);
                intent1.putExtra("download_url", url);
                context.startService(intent1);
            } else {
                Intent intent1 = new Intent();
                intent1.setData(Uri.parse(url));
                intent1.setAction(Intent.ACTION_VIEW);
                context.startActivity(intent1);
            }
        } catch (Exception e) {
        }

    }

    public boolean isNetWorkWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as not Wi-Fi, so downloadApk
        // falls back to the view intent.
        if (networkinfo == null || !networkinfo.isConnected()) {
            return false;
        }
        // Only TYPE_WIFI returns true; mobile and every other type, such as Ethernet, return
        // false.
        switch (networkinfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return false;
            case ConnectivityManager.TYPE_WIFI:
                return true;
            default:
                break;
        }
        return false;
    }
}
