package com.drameto.manhua.bean;

/**
 * Posted on EventBus when an app package has been installed.
 */
public class ADApkInstallBean {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
