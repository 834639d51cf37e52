/*
 * Wraps a mediation SDK splash ad as a SplashAdBase holder. loadAd initialises the SDK with appId
 * and appKey and creates the GMSplashAd for the current activity. It then attaches the interaction
 * listener and loads with a slot built from the item's size, timeout and mute setting.
 * SplashLoadCallback reports the load outcome and SplashInteractionListener reports display
 * events, both to the SplashListener with type 18. showSplashAd, destroy and getEcpm all work on
 * the splashAd field that loadAd sets.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * @ClassName SplashAdImpl
 * @Description 开屏广告
 */
public class SplashAdImpl extends SplashAdBase {

    /**
     * Null until loadAd runs.
     */
    public GMSplashAd splashAd;

    public SplashAdImpl(Activity context, AdItem item, SplashConfig config, SplashListener listener) {
        super(context, item, config, listener);
    }

    @Override
    public void showSplashAd() {
        // Any exception from getContainer or showAd is caught below and not reported to the
        // listener.
        try {
            //获取广告展示的容器，将容器传入广告展示方法中
            ViewGroup container = getContainer();
            if (splashAd != null) {
                splashAd.showAd(container);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is released if it was created.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    @Override
    public void loadAd() {
        // Must run before the GMSplashAd is constructed.
        AdSdkHelper.initAdWithKey(context, item.appId, item.appKey);
        splashAd = new GMSplashAd(getActivity(), item.posId);
        SplashInteractionListener adInteractionListener = new SplashInteractionListener();
        // Attached before loading starts, so display events from this load reach the listener.
        splashAd.setAdSplashListener(adInteractionListener);
        //设置广告业务参数
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(item.width, item.height)
                .setTimeOut((int) item.timeoutMs)
                .setMuted(item.muted)
                .build();
        //开始请求广告
        splashAd.loadAd(adSlot, null, new SplashLoadCallback());
    }

    @Override
    public double getEcpm() {
        // Reads the SDK's show-time ecpm info. A null info or a blank pre-ecpm string gives 0;
        // otherwise the trimmed string is parsed, e.g. " 12.5 " gives 12.5.
        double ecpm = 0;
        GMAdEcpmInfo gmAdEcpmInfo = splashAd.getShowEcpm();
        if (gmAdEcpmInfo != null) {
            String shouldEcpm = gmAdEcpmInfo.getPreEcpm();
            if (shouldEcpm != null && !TextUtils.isEmpty(shouldEcpm.trim())) {
                ecpm = Double.parseDouble(shouldEcpm.trim());
            }
        }
        return ecpm;
    }

    @Override
    public int getAdType() {
        return 18;
    }

    /**
     * Passed as the last argument to splashAd.loadAd, so it hears only the outcome of that load.
     */
    public class SplashLoadCallback implements GMSplashAdLoadCallback {
        @Override
        public void onSplashAdLoadSuccess() {
            if (listener != null) ((SplashListener) listener).onAdLoaded(SplashAdImpl.this);
        }

        @Override
        public void onSplashAdLoadFail(@NonNull AdError adError) {
            if (listener != null) ((SplashListener) listener).onError(18, adError.code, adError.message);
        }

        @Override
        public void onAdLoadTimeout() {
            // A timeout takes the same onError path as a failure, with the SDK request timeout
            // code and the message "time out".
            if (listener != null) {
                ((SplashListener) listener).onError(18, AdErrorCode.SDK_REQUEST_TIME_OUT.code, "time out");
            }
        }
    }

    /**
     * Display callbacks registered in loadAd. A show failure also goes to onError with type 18.
     */
    public class SplashInteractionListener implements GMSplashAdListener {

        @Override
        public void onAdShow() {
            if (listener != null) ((SplashListener) listener).onAdShow();
        }

        @Override
        public void onAdShowFail(@NonNull AdError adError) {
            if (listener != null) ((SplashListener) listener).onError(18, adError.code, adError.message);
        }

        @Override
        public void onAdClicked() {
            if (listener != null) ((SplashListener) listener).onAdClicked();
        }

        @Override
        public void onAdDismiss() {
            if (listener != null) ((SplashListener) listener).onAdDismiss();
        }

        @Override
        public void onAdSkip() {
            if (listener != null) ((SplashListener) listener).onAdSkip();
        }
    }
}
