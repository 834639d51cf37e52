/*
 * Supplies the ad SDK's privacy configuration. Each identifier, location and permission query is
 * delegated to AdPrivacyHelper, using the shared SdkContext.context where a context is needed.
 */
package com.pelvavik.plugin;

import com.bytedance.msdk.api.v2.GMLocation;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

/**
 * @ClassName PrivacyConfigImpl
 * @Description 隐私配置
 */
public class PrivacyConfigImpl extends GMPrivacyConfig {

    @Override
    public String getDevOaid() {
        return AdPrivacyHelper.getOaid(SdkContext.context);
    }

    @Override
    public String getDevImei() {
        return AdPrivacyHelper.getImei(SdkContext.context);
    }

    @Override
    public String getMacAddress() {
        return AdPrivacyHelper.getMac(SdkContext.context);
    }

    @Override
    public GMLocation getTTLocation() {
        GMLocation gmLocation = null;
        double[] position = AdPrivacyHelper.getLocation(SdkContext.context);
        // A location is built only when the helper returns exactly two values and both are
        // positive; otherwise null is returned. E.g. {30.5, 114.3} gives a location, while {0, 0}
        // or {-33.9, 151.2} gives null.
        if (position.length == 2 && position[0] > 0 && position[1] > 0) {
            double latitude = position[0];
            double longitude = position[1];
            gmLocation = new GMLocation(latitude, longitude);
        }
        return gmLocation;
    }

    @Override
    public boolean isCanUseLocation() {
        return AdPrivacyHelper.isLocationAllowed();
    }

    @Override
    public boolean isCanUsePhoneState() {
        return AdPrivacyHelper.isPhoneStateAllowed();
    }

    @Override
    public boolean isCanUseAndroidId() {
        return AdPrivacyHelper.isAndroidIdAllowed();
    }

    @Override
    public boolean isCanUseWifiState() {
        return AdPrivacyHelper.isWifiStateAllowed();
    }
}
