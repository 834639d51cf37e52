package com.norrinix.loader;

/**
 * What the ad networks may read from the device. Nothing is shared: no location, no phone state, no
 * device id.
 */
public class ReaperCustomController {
    public static boolean isCanUseLocation() {
        return false;
    }

    public static ReaperLocation getReaperLocation() {
        return null;
    }

    public static boolean isCanUsePhoneState() {
        return false;
    }

    public static String getDevImei() {
        return "";
    }
}
