// Stand-in for the Lenovo ad SDK: what the host lets the SDK read; each value may be overridden.
package com.lenovo.sdk.ads.compliance;

import android.location.Location;

import java.util.List;

public abstract class LXComplianceController {
    public boolean canUseLocation() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public boolean canUseOaid() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean canUseInstalledPackages() {
        return true;
    }

    public List<String> getInstalledPackages() {
        return null;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getImsi() {
        return null;
    }
}
