// Stand-in for the Xiaomi MiMo ad SDK material of a self-rendered (native) ad.
package com.miui.zeus.mimo.sdk;

import java.util.List;

public class NativeAdData {
    private final String title;
    private final String videoUrl;
    private final List<String> imageList;

    NativeAdData(String title, String videoUrl, List<String> imageList) {
        this.title = title;
        this.videoUrl = videoUrl;
        this.imageList = imageList;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "Placeholder native ad";
    }

    /** 1: a link ad (2 would be an app download). */
    public int getAdType() {
        return 1;
    }

    public String getButtonText() {
        return "Open";
    }

    /** 214: a video ad with a cover image. */
    public int getAdStyle() {
        return 214;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getIconUrl() {
        return null;
    }

    public String getAdMark() {
        return "Ad";
    }

    public String getAppName() {
        return null;
    }

    public String getAppDeveloper() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    public String getAppPermission() {
        return null;
    }

    public String getAppPrivacy() {
        return null;
    }

    public String getAppIntroduction() {
        return null;
    }
}
