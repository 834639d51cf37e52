/*
 * Answers each JADPrivateController query by delegating to AdPrivacyHelper. Permission checks take
 * no context, while identifier and location reads use the shared SdkContext.context.
 */
package com.pelvavik.plugin;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.dl.baseinfo.JADLocation;

/**
 * Supplies device identifiers and location to the ad SDK's privacy controller. Reads from
 * SdkContext.context, which must already be set.
 */
public class PrivateInfoController extends JADPrivateController {

    @Override
    public boolean isCanUsePhoneState() {
        return AdPrivacyHelper.isPhoneStateAllowed();
    }

    @Override
    public String getImei() {
        return AdPrivacyHelper.getImei(SdkContext.context);
    }

    @Override
    public boolean isCanUseLocation() {
        return AdPrivacyHelper.isLocationAllowed();
    }

    @Override
    public JADLocation getLocation() {
        JADLocation location = null;
        try {
            // A location is built only from exactly two strictly positive values, e.g. {30.5,
            // 120.1} gives a location with a third value of 0. Negative or zero values, other
            // lengths, or any exception such as a null array give null.
            double d[] = AdPrivacyHelper.getLocation(SdkContext.context);
            if (d.length == 2) {
                if (d[0] > 0.0D && d[1] > 0.0D) {
                    location = new JADLocation(d[0], d[1], 0.0D);
                }
            }
        } catch (Throwable t) {
        }
        return location;
    }

    @Override
    public String getOaid() {
        return AdPrivacyHelper.getOaid(SdkContext.context);
    }
}
