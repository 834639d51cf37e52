package com.zaltelio.utils.params;

/**
 * Device values the core has learned.
 */
public class DeviceParams {
    private static String oaid;

    public static String getOaid() {
        return oaid;
    }
}
