package com.drameto.manhua.protocolbase;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Current network type, read from the system ConnectivityManager.
 */
public class Connectivity {

    public enum NetType {
        NONE, WIFI, MOBILE
    }

    public static class ApnInfo {
        private final NetType netType;

        ApnInfo(NetType netType) {
            this.netType = netType;
        }

        public NetType getNetType() {
            return netType;
        }
    }

    private static Connectivity sInstance;

    private final Context mContext;

    private Connectivity(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized Connectivity getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Connectivity(context);
        }
        return sInstance;
    }

    public NetType getCurrentNetType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }

    public ApnInfo getCurrentApnInfo() {
        return new ApnInfo(getCurrentNetType());
    }
}
