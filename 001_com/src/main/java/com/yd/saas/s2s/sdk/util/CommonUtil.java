/*
 * Rate-limits clicks through one shared static timestamp: a call returns true only if at least
 * 2000 ms passed since the previous call, and every call resets that timestamp.
 */
package com.yd.saas.s2s.sdk.util;

public class CommonUtil {

    private static final int MIN_DELAY_TIME = 2000;
    private static long lastClickTime;

    public static boolean isValidClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
        } else {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }
}
