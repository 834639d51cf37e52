package com.norrinix;

import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * App details of an app-download ad (the information an app store listing must show).
 */
public class AppDetailInfo implements ReaperAppMiitInfo {
    private String appName;
    private String description;
    private String developerName;
    private String versionName;
    private String iconUrl;
    private String permissionsUrl;
    private String privacyUrl;
    private String functionDescUrl;
    private long fileSize;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public void setDeveloper(String developer) {
        setDeveloperName(developer);
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersion(String version) {
        setVersionName(version);
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setFunctionDescUrl(String functionDescUrl) {
        this.functionDescUrl = functionDescUrl;
    }

    public void setIntroductionUrl(String introductionUrl) {
        setFunctionDescUrl(introductionUrl);
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
