package com.obvenix.adlib.utils;

/**
 * One download started from an ad: what is downloaded and the tracking urls to ping when it
 * starts, finishes, installs and opens. The library names several fields in two ways (e.g. setUrl /
 * setDownloadUrl / setClickUrl); each pair sets the same field.
 */
public class DownloadRecord {
    public String url;
    public String packageName;
    public String appName;
    public String title;
    public String adName;
    public String hostPackage;
    public String deviceInfo;
    public String downStart;
    public String downSucc;
    public String installStart;
    public String installSucc;
    public String active;
    public String logoUrl;
    public String bannerUrl;
    public String imageUrl;
    public String filePath;
    public String sign;
    public int notify;
    public int status;

    public void setUrl(String v) { url = v; }
    public void setDownloadUrl(String v) { url = v; }
    public void setClickUrl(String v) { url = v; }
    public void setPkg(String v) { packageName = v; }
    public void setPackageName(String v) { packageName = v; }
    public void setAppName(String v) { appName = v; }
    public void setTitle(String v) { title = v; }
    public void setAdName(String v) { adName = v; }
    public void setHostPackage(String v) { hostPackage = v; }
    public void setSourcePackage(String v) { hostPackage = v; }
    public void setDeviceInfo(String v) { deviceInfo = v; }
    public void setDeviceId(String v) { deviceInfo = v; }
    public void setDownStart(String v) { downStart = v; }
    public void setDownloadStartUrl(String v) { downStart = v; }
    public void setDownSucc(String v) { downSucc = v; }
    public void setDownloadFinishUrl(String v) { downSucc = v; }
    public void setInstallStart(String v) { installStart = v; }
    public void setInstallStartUrl(String v) { installStart = v; }
    public void setInstallSucc(String v) { installSucc = v; }
    public void setInstallFinishUrl(String v) { installSucc = v; }
    public void setActive(String v) { active = v; }
    public void setAppActiveFinishUrl(String v) { active = v; }
    public void setLogoUrl(String v) { logoUrl = v; }
    public void setBannerUrl(String v) { bannerUrl = v; }
    public void setImageUrl(String v) { imageUrl = v; }
    public void setFilePath(String v) { filePath = v; }
    public void setSign(String v) { sign = v; }
    public void setNotify(int v) { notify = v; }
    public void setStatus(int v) { status = v; }
}
