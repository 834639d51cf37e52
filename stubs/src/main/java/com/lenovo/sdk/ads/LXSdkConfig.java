// Stand-in for the Lenovo ad SDK: init settings.
package com.lenovo.sdk.ads;

import com.lenovo.sdk.ads.compliance.LXComplianceController;

public class LXSdkConfig {
    String appId;
    LXComplianceController controller;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMultiProcess(boolean multiProcess) {
    }

    public void printLog(boolean print) {
    }

    public void complianceController(LXComplianceController controller) {
        this.controller = controller;
    }
}
