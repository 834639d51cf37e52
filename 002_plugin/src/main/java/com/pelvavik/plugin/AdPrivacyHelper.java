package com.pelvavik.plugin;

import android.content.Context;

/**
 * 隐私信息：宿主允许并提供的设备信息，未允许时不返回
 */
public final class AdPrivacyHelper {
    public static boolean locationAllowed;
    public static boolean phoneStateAllowed;
    public static boolean androidIdAllowed;
    public static boolean wifiStateAllowed;
    public static String oaid;
    public static String imei;
    public static String mac;
    public static double[] location = new double[0];

    public static String getOaid(Context context) {
        return oaid;
    }

    public static String getImei(Context context) {
        return phoneStateAllowed ? imei : null;
    }

    public static String getMac(Context context) {
        return wifiStateAllowed ? mac : null;
    }

    public static double[] getLocation(Context context) {
        return locationAllowed && location != null ? location : new double[0];
    }

    public static boolean isLocationAllowed() {
        return locationAllowed;
    }

    public static boolean isPhoneStateAllowed() {
        return phoneStateAllowed;
    }

    public static boolean isAndroidIdAllowed() {
        return androidIdAllowed;
    }

    public static boolean isWifiStateAllowed() {
        return wifiStateAllowed;
    }
}
