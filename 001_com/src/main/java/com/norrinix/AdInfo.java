package com.norrinix;

import android.app.Activity;

import com.norrinix.loader.listener.AdCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One ad of a request: its identity (uuid, code id, ad type), the material a wrapper copies from the
 * network's ad, and the callback object registered for it. The wrappers set several fields under two
 * names; each pair leads to one field.
 */
public class AdInfo {
    private final String uuid = UUID.randomUUID().toString();
    private final String codeId;
    private final String advType;
    private final SplashSettings splashSettings = new SplashSettings();
    private final List<ImageInfo> imageInfos = new ArrayList<>();
    private String title;
    private String desc;
    private String buttonText;
    private String adSource;
    private String iconUrl;
    private String imageUrl;
    private List<String> imageUrls;
    private String videoUrl;
    private int videoDuration;
    private int contentType;
    private int actionType;
    private int imageWidth;
    private int imageHeight;
    private int price;
    private String orientation;
    private String appName;
    private String appVersion;
    private String developerName;
    private String privacyUrl;
    private WeakReference<Activity> activity;
    private AdCallBack callBack;

    public AdInfo(String codeId, String advType) {
        this.codeId = codeId;
        this.advType = advType;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getAdvType() {
        return advType;
    }

    public SplashSettings getSplashSettings() {
        return splashSettings;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setBtnText(String btnText) {
        setButtonText(btnText);
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdSourceName(String adSourceName) {
        setAdSource(adSourceName);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImgUrl(String imgUrl) {
        setImageUrl(imgUrl);
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        setImageUrls(imgUrls);
    }

    public void addImageInfo(ImageInfo imageInfo) {
        imageInfos.add(imageInfo);
    }

    public void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    public void setAdSize(int width, int height) {
        setImageSize(width, height);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    /** 1 text only, 3 one large image, 4 video, 5 image group. */
    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getDisplayMode() {
        return getContentType();
    }

    public void setDisplayMode(int displayMode) {
        setContentType(displayMode);
    }

    /** 1 opens a link, 2 downloads an app. */
    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public void setAppDeveloper(String appDeveloper) {
        setDeveloperName(appDeveloper);
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setAppPrivacyUrl(String appPrivacyUrl) {
        setPrivacyUrl(appPrivacyUrl);
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** The callback object registered for this ad (a SimpleNativeAdCallBack, SplashAdCallBack, ...). */
    public AdCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(AdCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public String toString() {
        return "AdInfo{uuid=" + uuid + ", codeId=" + codeId + ", advType=" + advType + ", title=" + title + "}";
    }

    public static class ImageInfo {
        private final String url;
        private final int width;
        private final int height;
        private int imageType;

        public ImageInfo(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        /** 0 a creative, 1 the icon. */
        public void setImageType(int imageType) {
            this.imageType = imageType;
        }
    }
}
