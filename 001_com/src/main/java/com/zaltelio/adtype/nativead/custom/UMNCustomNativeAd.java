package com.zaltelio.adtype.nativead.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.core.bean.BiddingPriceConfig;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.utils.ContextHolder;
import com.zaltelio.utils.log.LogUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * One loaded native ad: its material for the host to draw, and the binding of the host's views.
 */
public abstract class UMNCustomNativeAd {
    protected String TAG = "----UMNNativeAd";
    public AdLoadListener loadListener;
    public NativeAdInfo configInfo;
    /** "1" video, "2" image. */
    public String materialType = "2";
    public BiddingPriceConfig mBiddingPriceConfig;

    protected UMNNativeEventListener nativeEventListener;
    private ViewGroup itemRootView;
    private String title;
    private String descriptionText;
    private String adSource;
    private String iconImageUrl;
    private String mainImageUrl;
    private List<String> imageUrlList;
    private String adType;
    private int videoDuration;
    private int nativeInteractionType;

    public void setBiddingPriceConfig(BiddingPriceConfig biddingPriceConfig) {
        mBiddingPriceConfig = biddingPriceConfig;
    }

    public void setNativeEventListener(UMNNativeEventListener listener) {
        nativeEventListener = listener;
    }

    /** Reports the load of this ad; isVideo and the request type go to the log. */
    protected void loadCallback(boolean isVideo, String adRequestType, int platform) {
        showLog(TAG, "loaded video: " + isVideo + " type: " + adRequestType + " platform: " + platform);
        if (loadListener != null) {
            loadListener.onAdLoaded(configInfo);
        }
    }

    /** "videoMute" of the slot's plusConfig; muted unless it says 0. */
    protected boolean getVideoPlayMute(String plusConfig) {
        try {
            return new JSONObject(plusConfig).optInt("videoMute", 1) != 0;
        } catch (Exception e) {
            return true;
        }
    }

    protected void notifyAdExposure() {
        if (nativeEventListener != null) nativeEventListener.onAdExposure();
    }

    protected void notifyAdClicked() {
        if (nativeEventListener != null) nativeEventListener.onAdClicked();
    }

    protected void notifyAdDislikeClick() {
        if (nativeEventListener != null) nativeEventListener.onAdClose();
    }

    protected void notifyAdVideoStart() {
        if (nativeEventListener != null) nativeEventListener.onVideoStart();
    }

    protected void notifyAdVideoEnd() {
        if (nativeEventListener != null) nativeEventListener.onVideoEnd();
    }

    protected void notifyAdVideoError() {
        if (nativeEventListener != null) nativeEventListener.onVideoError();
    }

    /** The host's item view the ad is drawn in; a plain frame until the host sets one. */
    public ViewGroup getItemRootView() {
        if (itemRootView == null) {
            itemRootView = new FrameLayout(ContextHolder.getContext());
        }
        return itemRootView;
    }

    public void setRootView(ViewGroup rootView) {
        itemRootView = rootView;
    }

    /** The network's own view for the ad (video, template); null when the host draws the image. */
    public View getAdMediaView(Object... objects) {
        return null;
    }

    /** The network's container the host's views go into, if it needs one. */
    public ViewGroup getCustomAdContainer() {
        return null;
    }

    /** Binds the host's views; template ads track their own view and bind nothing. */
    public void regist(ViewGroup viewGroup, UMNNativeExtraInfo extraInfo) {
    }

    public abstract boolean isNativeExpress();

    public boolean isValid() {
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Takes the ad's views out of the host's container. */
    public void clear(View container) {
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).removeAllViews();
        }
    }

    public void destroy() {
        nativeEventListener = null;
    }

    protected void showLog(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setDescriptionText(String descriptionText) { this.descriptionText = descriptionText; }
    public String getAdSource() { return adSource; }
    public void setAdSource(String adSource) { this.adSource = adSource; }
    public void setIconImageUrl(String iconImageUrl) { this.iconImageUrl = iconImageUrl; }
    public String getMainImageUrl() { return mainImageUrl; }
    public void setMainImageUrl(String mainImageUrl) { this.mainImageUrl = mainImageUrl; }
    public List<String> getImageUrlList() { return imageUrlList; }
    public void setImageUrlList(List<String> imageUrlList) { this.imageUrlList = imageUrlList; }
    public String getAdType() { return adType; }
    public void setAdType(String adType) { this.adType = adType; }
    public int getVideoDuration() { return videoDuration; }
    public void setVideoDuration(int videoDuration) { this.videoDuration = videoDuration; }
    public void setNativeInteractionType(int nativeInteractionType) { this.nativeInteractionType = nativeInteractionType; }
}
