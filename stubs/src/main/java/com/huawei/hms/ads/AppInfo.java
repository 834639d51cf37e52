// Stand-in for the Huawei Ads SDK (HMS Ads Kit) app details of an app-download ad.
package com.huawei.hms.ads;

public class AppInfo {
    private final String appName;

    public AppInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeveloperName() {
        return "";
    }

    public String getVersionName() {
        return "";
    }

    public String getPermissionUrl() {
        return "";
    }

    public String getPrivacyLink() {
        return "";
    }

    public String getAppDetailUrl() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public long getFileSize() {
        return 0;
    }
}
