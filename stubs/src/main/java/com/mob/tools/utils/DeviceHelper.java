// Stand-in for the MobTech tools (com.mob.tools.utils.DeviceHelper): the device facts the SDK reports.
package com.mob.tools.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceHelper {
    private final Context context;

    private DeviceHelper(Context context) {
        this.context = context;
    }

    public static DeviceHelper getInstance(Context context) {
        return new DeviceHelper(context);
    }

    public String getBrand() {
        return String.valueOf(Build.BRAND);
    }

    public String getModel() {
        return String.valueOf(Build.MODEL);
    }

    public String getOSVersionName() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public int getOSVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public String getCarrier() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null || op.isEmpty() ? "-1" : op;
    }

    public String getPackageName() {
        return context.getPackageName();
    }
}
