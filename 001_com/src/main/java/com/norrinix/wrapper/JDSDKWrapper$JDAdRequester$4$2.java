package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.norrinix.AdEventBus;
import com.norrinix.AdInfo;
import com.norrinix.AdLog;
import com.norrinix.ClickEvent;
import com.norrinix.ShowEvent;
import com.norrinix.UiThreadRunner;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

/**
 * Events of a registered JD native ad view: the show and click go to the policy's listener on the UI
 * thread and are posted as events.
 */
public class JDSDKWrapper$JDAdRequester$4$2 implements JADNativeInteractionListener {
    public final JDSDKWrapper$JDAdRequester$4 loadListener;
    public final AdInfo adInfo;
    public final NativeAdListener listener;
    public final SimpleNativeAdCallBack adCallback;
    public final Activity activity;

    public JDSDKWrapper$JDAdRequester$4$2(JDSDKWrapper$JDAdRequester$4 loadListener, AdInfo adInfo,
            NativeAdListener listener, SimpleNativeAdCallBack adCallback, Activity activity) {
        this.loadListener = loadListener;
        this.adInfo = adInfo;
        this.listener = listener;
        this.adCallback = adCallback;
        this.activity = activity;
    }

    @Override
    public void onExposure() {
        AdLog.debug(JDSDKWrapper.getLogTag(), "requestNativeAd onExposure");
        ShowEvent showEvent = new ShowEvent();
        showEvent.adInfo = adInfo;
        showEvent.reportType = 1;
        showEvent.prepare();
        AdEventBus.getInstance().post(loadListener.adRequester.outer.context, showEvent);
        if (listener != null) {
            UiThreadRunner.post(new UiThreadRunner.UiTask() {
                @Override
                public void run() {
                    listener.onNativeAdShow(adCallback);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        AdLog.debug(JDSDKWrapper.getLogTag(), "requestNativeAd onClick");
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.reportType = 1;
        AdEventBus.getInstance().post(loadListener.adRequester.outer.context, clickEvent);
        if (listener != null) {
            UiThreadRunner.post(new UiThreadRunner.UiTask() {
                @Override
                public void run() {
                    listener.onNativeAdClick(adCallback);
                }
            });
        }
    }

    @Override
    public void onClose(View view) {
        AdLog.debug(JDSDKWrapper.getLogTag(), "requestNativeAd onClose");
    }
}
