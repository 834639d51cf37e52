package com.obvenix.adlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The device as the ad requests describe it; filled by {@link AdManager#init(Context)}.
 */
final class DeviceInfo {
    static String deviceId = "";
    /** the device description sent with a request (json) */
    static String DEVICE_INFO = "";
    static int maxWidth = Integer.MAX_VALUE;

    private DeviceInfo() {
    }

    static void init(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.length() < 12) {
            SharedPreferences sp = context.getSharedPreferences("adlib_device", Context.MODE_PRIVATE);
            id = sp.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("id", id).apply();
            }
        }
        deviceId = id;
        maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        try {
            JSONObject info = new JSONObject();
            info.put("id", deviceId);
            info.put("brand", android.os.Build.BRAND);
            info.put("model", android.os.Build.MODEL);
            info.put("os", android.os.Build.VERSION.RELEASE);
            info.put("w", maxWidth);
            info.put("h", context.getResources().getDisplayMetrics().heightPixels);
            DEVICE_INFO = info.toString();
        } catch (Exception e) {
            DEVICE_INFO = "";
        }
    }

    static String getDeviceId() {
        return deviceId;
    }

    static String getDeviceInfo() {
        return DEVICE_INFO;
    }

    static String getInfo() {
        return DEVICE_INFO;
    }
}
