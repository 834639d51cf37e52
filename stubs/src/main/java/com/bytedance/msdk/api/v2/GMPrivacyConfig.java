// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): what the SDK may read from the device;
// by default nothing.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public String getDevOaid() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public GMLocation getTTLocation() {
        return null;
    }

    public boolean isCanUseLocation() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public boolean isCanUseWifiState() {
        return false;
    }
}
