package com.zaltelio.utils.params;

import android.location.Location;

import java.util.List;

/**
 * What the host allows the network SDKs to read, and values it supplies in their place.
 */
public class PrivacyParams {
    public static boolean canUseLocation = true;
    public static Location location;
    public static boolean canUseOaid = true;
    public static String oaid;
    public static boolean canUseInstalledPackages = true;
    public static List<String> installedPackages;
    public static boolean canUsePhoneState = true;
    public static String macAddress;
    public static String imei;
    public static String androidId;
    /** True turns off programmatic (personalised) ads. */
    public static boolean programmaticDisabled;
}
