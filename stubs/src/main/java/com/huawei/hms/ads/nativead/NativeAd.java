// Stand-in for the Huawei Ads SDK (HMS Ads Kit) loaded native ad: a plain placeholder image ad.
package com.huawei.hms.ads.nativead;

import android.net.Uri;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.Video;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    private final String adId;
    private final AdListener adListener;
    private final MediaContent mediaContent = new MediaContent();
    private AdFeedbackListener feedbackListener;
    private boolean destroyed;

    NativeAd(String adId, AdListener adListener) {
        this.adId = adId;
        this.adListener = adListener;
    }

    public String getTitle() {
        return "Huawei ad " + adId;
    }

    public String getDescription() {
        return "Placeholder native ad";
    }

    /** A single large image creative. */
    public int getCreativeType() {
        return 2;
    }

    public String getAdSource() {
        return "HUAWEI";
    }

    public String getCallToAction() {
        return "";
    }

    public Video getVideo() {
        return null;
    }

    public List<Image> getImages() {
        List<Image> images = new ArrayList<>();
        images.add(new Image(Uri.parse("placeholder://huawei/" + adId + "/image"), 720, 405));
        return images;
    }

    public Image getIcon() {
        return new Image(Uri.parse("placeholder://huawei/" + adId + "/icon"), 96, 96);
    }

    public AppInfo getAppInfo() {
        return null;
    }

    public com.huawei.hms.ads.VideoOperator getVideoOperator() {
        return new com.huawei.hms.ads.VideoOperator(getVideo() != null);
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setAdFeedbackListener(AdFeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    public void destroy() {
        destroyed = true;
    }

    void onShown() {
        if (!destroyed && adListener != null) {
            adListener.onAdImpression();
        }
    }

    void onClicked() {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
        }
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public interface AdFeedbackListener {
        void onAdDisliked();

        void onAdLiked();
    }
}
