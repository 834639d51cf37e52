// Stand-in for the MobTech SDK core (com.mob.commons.authorize): the device's uid for a product, made once
// and kept in the app's preferences.
package com.mob.commons.authorize;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

import java.util.UUID;

public final class DeviceAuthorizer {
    private DeviceAuthorizer() {
    }

    public static synchronized String authorize(Object product) {
        SharedPreferences sp = MobSDK.getContext().getSharedPreferences("mob_duid", Context.MODE_PRIVATE);
        String duid = sp.getString("duid", null);
        if (duid == null) {
            duid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("duid", duid).apply();
        }
        return duid;
    }
}
