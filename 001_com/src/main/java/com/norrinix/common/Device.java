package com.norrinix.common;

/**
 * Device and debug settings. Debug settings are read from system properties (e.g. -D on the JVM).
 */
public class Device {
    /** Test mode of a network: the property debug.reaper.test_mode.<platform> is "true". */
    public static boolean isTestMode(String platform) {
        return Boolean.parseBoolean(getProperty("debug.reaper.test_mode." + platform, "false"));
    }

    public static String getProperty(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }

    public static String getSystemProperty(String key, String defaultValue) {
        return getProperty(key, defaultValue);
    }

    public static int getIntProperty(String key, int defaultValue) {
        try {
            return Integer.parseInt(getProperty(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The advertising id (OAID); none is read on this device. */
    public static String getOaid() {
        return "";
    }
}
