/*
 * Holds the content and tracking addresses of a single native ad as plain mutable fields, with no
 * validation. Public getters expose what a host needs to render the ad, such as title, ad info,
 * image addresses, the w and h values, click and deep-link targets and app identity. Every setter
 * and the tracking-list getters are protected, so only classes in com.obvenix.adlib or subclasses
 * can fill the object or read those lists. Unset fields stay null, 0 or false, and toString prints
 * a debug summary of nearly all fields.
 */
package com.obvenix.adlib;

import java.util.List;

public class NativeADDataInfo {
    /**
     * Has only protected accessors and is left out of toString, so it never shows in debug output.
     */
    private String code;
    /**
     * Each tracking list is stored as the exact object handed to its setter, with no copy. It
     * stays null until set, so readers must test for null as well as for an empty list.
     */
    private List<String> downloadStartFollowURL;
    private List<String> downloadFinishFollowURL;
    private List<String> AppActiveFinishFollowUrl;
    private List<String> installStartFollowURL;
    private List<String> installFinishFollowURL;
    /**
     * The only list with a public getter; it returns the stored object itself, so a caller that
     * adds or removes entries changes this ad's data.
     */
    private List<String> imgs;
    private List<String> showFollowURL;
    private List<String> clickFollowURL;
    private List<String> deepLinkFollowUrl;
    private String adId;
    /**
     * Defaults to 0 when never set, which a reader cannot tell apart from an explicit 0.
     */
    private int adType;
    private String title;
    private String adInfo;
    private String iocImg;
    private String mainImg;
    private String clickURL;
    private String deepLink;
    private String downloadURL;
    private int w;
    private int h;
    private String showType;
    /**
     * Kept apart from htmlSnippet: nothing here ties the two, so a snippet may be present while
     * this flag is false, or the reverse.
     */
    private boolean isHtml;
    private String htmlSnippet;
    private String appName;
    private String packageName;

    protected String getCode() {
        return code;
    }

    protected void setCode(String code) {
        this.code = code;
    }

    protected List<String> getDeepLinkFollowUrl() {
        return deepLinkFollowUrl;
    }

    protected void setDeepLinkFollowUrl(List<String> deepLinkFollowUrl) {
        this.deepLinkFollowUrl = deepLinkFollowUrl;
    }

    protected List<String> getDownloadStartFollowURL() {
        return downloadStartFollowURL;
    }

    protected void setDownloadStartFollowURL(List<String> downloadStartFollowURL) {
        this.downloadStartFollowURL = downloadStartFollowURL;
    }

    protected List<String> getDownloadFinishFollowURL() {
        return downloadFinishFollowURL;
    }

    protected void setDownloadFinishFollowURL(List<String> downloadFinishFollowURL) {
        this.downloadFinishFollowURL = downloadFinishFollowURL;
    }

    protected List<String> getAppActiveFinishFollowUrl() {
        return AppActiveFinishFollowUrl;
    }

    protected void setAppActiveFinishFollowUrl(List<String> appActiveFinishFollowUrl) {
        // The field begins with a capital A, so the parameter name differs in case and needs no
        // this qualifier.
        AppActiveFinishFollowUrl = appActiveFinishFollowUrl;
    }

    protected List<String> getInstallStartFollowURL() {
        return installStartFollowURL;
    }

    protected void setInstallStartFollowURL(List<String> installStartFollowURL) {
        this.installStartFollowURL = installStartFollowURL;
    }

    protected List<String> getInstallFinishFollowURL() {
        return installFinishFollowURL;
    }

    protected void setInstallFinishFollowURL(List<String> installFinishFollowURL) {
        this.installFinishFollowURL = installFinishFollowURL;
    }

    public List<String> getImgs() {
        return imgs;
    }

    protected void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    protected List<String> getShowFollowURL() {
        return showFollowURL;
    }

    protected void setShowFollowURL(List<String> showFollowURL) {
        this.showFollowURL = showFollowURL;
    }


    protected List<String> getClickFollowURL() {
        return clickFollowURL;
    }

    protected void setClickFollowURL(List<String> clickFollowURL) {
        this.clickFollowURL = clickFollowURL;
    }

    protected String getAdId() {
        return adId;
    }

    protected void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdType() {
        return adType;
    }

    protected void setAdType(int adType) {
        this.adType = adType;
    }

    public String getTitle() {
        return title;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    public String getAdInfo() {
        return adInfo;
    }

    protected void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public String getIocImg() {
        return iocImg;
    }

    protected void setIocImg(String iocImg) {
        this.iocImg = iocImg;
    }

    public String getMainImg() {
        return mainImg;
    }

    protected void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public String getClickURL() {
        return clickURL;
    }

    protected void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public String getDeepLink() {
        return deepLink;
    }

    protected void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * Unlike clickURL and deepLink, this getter is protected, so code outside the package and its
     * subclasses cannot read the download address.
     */
    protected String getDownloadURL() {
        return downloadURL;
    }

    protected void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public int getW() {
        return w;
    }

    protected void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    protected void setH(int h) {
        this.h = h;
    }

    protected String getShowType() {
        return showType;
    }

    protected void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * Follows the JavaBeans boolean pattern: the getter shares the field's name and the matching
     * setter is setHtml.
     */
    protected boolean isHtml() {
        return isHtml;
    }

    protected void setHtml(boolean html) {
        isHtml = html;
    }

    protected String getHtmlSnippet() {
        return htmlSnippet;
    }

    protected void setHtmlSnippet(String htmlSnippet) {
        this.htmlSnippet = htmlSnippet;
    }

    public String getAppName() {
        return appName;
    }

    protected void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    protected void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Prints every field except code and deepLinkFollowUrl; lists use their own toString and null
     * lists print as null. String fields and adType are wrapped in single quotes, so adType 2
     * prints as adType='2' and an unset title prints as title='null', which looks the same as the
     * text null.
     */
    @Override
    public String toString() {
        return "NativeADDataInfo{" +
                "downloadStartFollowURL=" + downloadStartFollowURL +
                ", downloadFinishFollowURL=" + downloadFinishFollowURL +
                ", AppActiveFinishFollowUrl=" + AppActiveFinishFollowUrl +
                ", installStartFollowURL=" + installStartFollowURL +
                ", installFinishFollowURL=" + installFinishFollowURL +
                ", imgs=" + imgs +
                ", showFollowURL=" + showFollowURL +
                ", clickFollowURL=" + clickFollowURL +
                ", adId='" + adId + '\'' +
                ", adType='" + adType + '\'' +
                ", title='" + title + '\'' +
                ", adInfo='" + adInfo + '\'' +
                ", iocImg='" + iocImg + '\'' +
                ", mainImg='" + mainImg + '\'' +
                ", clickURL='" + clickURL + '\'' +
                ", deepLink='" + deepLink + '\'' +
                ", downloadURL='" + downloadURL + '\'' +
                ", w=" + w +
                ", h=" + h +
                ", showType='" + showType + '\'' +
                ", isHtml=" + isHtml +
                ", htmlSnippet='" + htmlSnippet + '\'' +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
