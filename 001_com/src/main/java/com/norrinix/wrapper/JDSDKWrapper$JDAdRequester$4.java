/*
 * Receives the outcome of a JD native ad load and turns it into an AdInfo for the request
 * callback. Both outcomes first set the requester's loadFinished flag, then branch on whether the
 * request is a bidding one. On success only the first material item is used: its price, text,
 * images and the requested size are copied into a new AdInfo, which is wrapped in a
 * NativeAdCallback. That callback later comes back through registerNativeAdView to have its
 * inflated view registered with the same JADNative.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.AdInfo;
import com.norrinix.AdLog;
import com.norrinix.AdRequestContext;
import com.norrinix.DisplayUtils;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生信息流是异步请求
 */
public class JDSDKWrapper$JDAdRequester$4 implements JADNativeLoadListener {
    /**
     * Shared with NativeAdCallback, which reads the requester's policy and context, destroys and
     * registers through jadNative, and checks whether activity is null.
     */
    public final JDSDKWrapper.JDAdRequester adRequester;
    public final JADNative jadNative;
    public final Activity activity;
    public final NativePolicy policy;
    public final AdRequestContext.AdRequestCallback callback;

    public JDSDKWrapper$JDAdRequester$4(JDSDKWrapper.JDAdRequester adRequester, JADNative jadNative,
               Activity activity, NativePolicy policy, AdRequestContext.AdRequestCallback callback) {
        this.adRequester = adRequester;
        this.jadNative = jadNative;
        this.activity = activity;
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    public void onLoadFailure(int code, String message) {
        AdLog.error(JDSDKWrapper.getLogTag(), "requestNativeAd onLoadFailure, code : " + code + ", message : " + message);
        // The flag is set before branching, so the requester sees the load as finished whichever
        // failure path runs.
        adRequester.loadFinished = true;
        if (adRequester.isBiddingRequest()) {
            adRequester.notifyBiddingFailed();
        } else {
            adRequester.onAdLoadFailedCallback(activity, code, message);
        }
    }

    @Override
    public void onLoadSuccess() {
        adRequester.loadFinished = true;
        boolean isBiddingAd = adRequester.isBiddingRequest();
        if (isBiddingAd) {
            // Bidding requests are notified of the load before the data list is checked, so an
            // empty list reaches notifyBiddingLoaded and then onNoAdLoaded.
            adRequester.notifyBiddingLoaded();
        }

        AdLog.debug(JDSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad");
        List<JADMaterialData> adList = jadNative.getDataList();
        // A null or empty list, or a null first element, ends the load with onNoAdLoaded, and no
        // AdInfo is created.
        if (adList == null || adList.isEmpty() || adList.get(0) == null) {
            adRequester.onNoAdLoaded(activity);
            return;
        }

        //开始回填物料
        AdInfo adInfo = adRequester.adRequest.generateAdInfo();
        JADMaterialData materialData = adList.get(0);

        int price = jadNative.getJADExtra().getPrice();
        AdLog.debug(JDSDKWrapper.getLogTag(), "requestNativeAd onLoadSuccess price: " + price);
        // Only a positive price is copied; zero or a negative value leaves the AdInfo price as
        // generateAdInfo produced it.
        if (price > 0) {
            adInfo.setPrice(price);
        }

        fillMaterialData(materialData, adInfo);

        // The AdInfo is registered with its callback before it is added to the request callback.
        NativeAdCallback adCallback = new NativeAdCallback(this, adInfo, materialData);
        adCallback.registerAdInfo(adInfo);
        callback.addAdInfo(adInfo);

        // Bidding requests leave success and delivery to onBiddingResponse; other requests are
        // marked successful and answered at once through requestListener.
        if (isBiddingAd) {
            adRequester.onBiddingResponse(callback);
        } else {
            callback.setSuccess(true);
            adRequester.requestListener.onResponse(activity, callback.getResponse());
        }
    }

    private void fillMaterialData(JADMaterialData materialData, AdInfo adInfo) {
        adInfo.setTitle(materialData.getTitle());
        adInfo.setDesc(materialData.getDescription());
        adInfo.setAdSourceName("京东");

        List<String> imgList = materialData.getImageUrls();

        // 默认为单纯的图片
        adInfo.setContentType(3);
        // A null or empty image list keeps content type 3 with no image set. One URL goes to
        // imgUrl and keeps type 3. More than one URL switches to imgUrls and type 5, with null
        // entries dropped: for example ["a", null, "b"] becomes ["a", "b"].
        if (imgList != null && !imgList.isEmpty()) {
            int imageUrlListSize = imgList.size();
            AdLog.debug(JDSDKWrapper.getLogTag(), "parseNativeAd imageUrlListSize: " + imageUrlListSize);
            if (imageUrlListSize == 1) {
                adInfo.setImgUrl(imgList.get(0));
            } else {
                List<String> stringImgList = new ArrayList<>();
                for (String img : imgList) {
                    if (img != null) {
                        stringImgList.add(img);
                    }
                }
                adInfo.setImgUrls(stringImgList);
                adInfo.setContentType(5);
            }
        }

        // Width and height come from the ad request in dp and are converted to pixels using the
        // wrapper's context, not the activity.
        int adImageWidth = DisplayUtils.dp2px(
                adRequester.outer.context, adRequester.adRequest.getAdWidth());
        int adImageHeight = DisplayUtils.dp2px(
                adRequester.outer.context, adRequester.adRequest.getAdHeight());
        adInfo.setAdSize(adImageWidth, adImageHeight);

    }

    private void bindNativeView(Activity activity, final JADNative jadNative, final AdInfo adInfo,
                final SimpleNativeAdCallBack adCallback, final NativeAdListener listener, ViewGroup adView) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        // The ad container is the only click view, and null is passed for the fourth argument. The
        // listener object receives this loader together with the AdInfo, the app listener, the
        // callback and the activity.
        jadNative.registerNativeView(activity, adView, clickViews, null,
                new JDSDKWrapper$JDAdRequester$4$2(this, adInfo, listener, adCallback, activity));
    }

    /**
     * Static bridge that lets NativeAdCallback reach the private bindNativeView on a given loader
     * instance.
     */
    public static void registerNativeAdView(JDSDKWrapper$JDAdRequester$4 loadListener,
                    Activity activity, JADNative jadNative,
                    AdInfo adInfo, SimpleNativeAdCallBack adCallback, NativeAdListener adListener,
                    ViewGroup adView) {
        loadListener.bindNativeView(activity, jadNative, adInfo, adCallback, adListener, adView);
    }
}
