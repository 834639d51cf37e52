/*
 * Loads a full-screen splash ad, renders its HTML in a WebView and puts that view into a container
 * supplied by the caller, reporting show, failure or dismissal to a SplashAdListener. Constructing
 * the object is enough to start the request: initAdView calls loadFullScreenAd, which posts
 * request code 256 and arms timeout message 256 on mHandler. A 200 reply in onResult builds the
 * WebView and arms a second 2.5 s timeout. When the page finishes, AdPageListener calls
 * onLoadAdFinish, which shows the view and clears the listener, so a later timeout does nothing.
 * The Handler, the WebView clients and the network callbacks all share splashAdListener, sended
 * and frontWebView.
 */
package com.obvenix.adlib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obvenix.adlib.anim.AnimationBuilder;
import com.obvenix.adlib.anim.AnimationFactory;
import com.obvenix.adlib.net.HttpClient;
import com.obvenix.adlib.net.NetResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 此类封装了接入开屏广告所需的主要功能。
 */
public class SplashAd implements NetResponse.ResponseListener {

    private SplashAdListener splashAdListener;
    /**
     * Held weakly so the caller's screen is not kept alive. It is cleared on dismissal or timeout,
     * after which get() returns null.
     */
    private WeakReference<Context> contextWeakReference;

    private AdWebClient adWebClient;

    /**
     * 父容器，用来放置adView用
     */
    private ViewGroup viewGroup;
    /**
     * webview
     */
    protected AdWebView frontWebView;

    /**
     * Guards the impression trackers so they are sent once, even though progress callbacks repeat.
     */
    private boolean sended;
    private AdData adEntity;

    private String appid;

    /**
     * Always this. The inner AdPageListener uses it to reach onLoadAdFinish.
     */
    private SplashAd fullScreenAd;

    /**
     * -1 means unset; initAdView replaces it with AdSize.getFixSplash(), and generateSwitchAnime
     * builds the animation for this size.
     */
    private int adSize;

    /**
     * Timeout in milliseconds. loadFullScreenAd uses it only when it is at least 2000.
     */
    private long requestTimeout;

    private class AdChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
            // The alert is shown as a native dialog, but the result is confirmed at once, so the
            // page script resumes without waiting for the button.
            new AlertDialog.Builder(contextWeakReference.get())
                    .setMessage(str2)
                    .setPositiveButton("\u786e\u5b9a",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    // No-op
                                }
                            }).create().show();
            jsResult.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
            // JavaScript confirm dialogs are accepted automatically with no UI shown.
            result.confirm();
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final android.webkit.JsPromptResult result) {
            result.confirm();
            return super.onJsPrompt(view, url, message, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress of 99 or more counts as loaded. The impression URLs are sent then, and only
            // the first time.
            if (newProgress >= 99 && !sended) {
                showTrack(frontWebView.adData.showUrls);
                sended = true;
            }
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // 允许网页获取定位
            callback.invoke(origin, true, false);
        }
    }

    private class AdPageListener implements AdPageCallback {

        /**
         * Page-finished events from AdWebClient are turned into showing the ad.
         */
        @Override
        public void onPageFinished(WebView view) {
            fullScreenAd.onLoadAdFinish();
        }

        @Override
        public void cancelPendingTimers() {
            // Removing everything with a null token already covers both specific removals above.
            mHandler.removeMessages(1);
            mHandler.removeMessages(256);
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The request starts inside this constructor, so the listener and container must be ready
     * before construction.
     */
    public SplashAd(Context context, ViewGroup viewGroup, String appId, SplashAdListener splashAdListener, long timeOut) {
        this.contextWeakReference = new WeakReference<>(context);
        this.viewGroup = viewGroup;
        this.appid = appId;
        this.fullScreenAd = this;
        this.splashAdListener = splashAdListener;
        this.adSize = -1;
        this.requestTimeout = timeOut;
        initAdView();
    }

    private void initAdView() {
        AdManager.getInstance().init(contextWeakReference.get());
        // The default size is applied only while adSize still holds the -1 marker.
        if (adSize == -1) {
            adSize = AdSize.getFixSplash();
        }
        adWebClient = new AdWebClient(contextWeakReference.get());

        // 配置回调
        AdPageListener pageCallback = new AdPageListener();
        adWebClient.pageCallback = pageCallback;
        // 请求开屏广告
        loadFullScreenAd();

        sended = false;
    }

    public void loadFullScreenAd() {
        try {
            long lCur = System.currentTimeMillis();
            // AdManager.lastRequestTime is shared, so any splash request within 8000 ms is
            // refused. For example, with a last request at 10,000 and now 15,000, the difference
            // is 5,000 and the request fails as busy.
            if (Math.abs(AdManager.lastRequestTime - lCur) < 8000) {
                if (splashAdListener != null) {
                    splashAdListener.onSplashAdFailed("Request Busy !");
                } else {
                    return;
                }
            } else {
                // The time is recorded before the request is sent, so even a request that fails
                // later blocks new ones for 8 s unless a non-200 reply resets it.
                AdManager.lastRequestTime = System.currentTimeMillis();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(AdKeys.APP_ID, appid);
                jsonObject.put(AdKeys.DEVICE_INFO, DeviceInfo.DEVICE_INFO);
                if (DeviceInfo.DEVICE_INFO.length() < 12) {
                    if (splashAdListener != null) {
                        splashAdListener.onSplashAdFailed("\u53c2\u6570\u9519\u8bef");
                    }
                } else {
                    HttpClient.request("https://a.adserver.example/api/getAd", new StringEntity(jsonObject.toString(), "utf-8"), null, 256, new AdRequestCallback(), this);
                    // Short timeouts are raised to 2500 ms: a timeOut of 1500 arms 2500, while
                    // 3000 arms 3000.
                    if (requestTimeout >= 2000) {
                        mHandler.sendEmptyMessageDelayed(256, requestTimeout);
                    } else {
                        mHandler.sendEmptyMessageDelayed(256, 2500);
                    }
                }
            }
        } catch (Exception e) {
            // AdView Error
            if (this.splashAdListener != null) {
                this.splashAdListener.onSplashAdFailed("AdView Error");
            }
        }
    }


    @Override
    public void onResult(Object response) {
        final NetResponse netResponse = (NetResponse) response;
        if (netResponse.requestCode == 256) {
            AdData adData = (AdData) netResponse.data;
            // On success the request timeout is cancelled. The WebView is built only if a listener
            // is still set, because the timeout may already have fired and cleared it.
            if (adData.code == 200) {
                mHandler.removeMessages(256);
                if (splashAdListener != null) {
                    String html = adData.content;
                    // 类型为12时，将返回内容包装为完整的HTML文档。
                    if (adData.type == 12) {
                        // Content of type 12 is a fragment, so it is wrapped in a full page with a
                        // fixed, non-zoomable viewport.
                        html = "<!DOCTYPE html>\n<html id=\"html\">\n<head>\n<meta charset=\"UTF-8\">\n<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\" />\n<meta HTTP-EQUIV=\"pragma\" CONTENT=\"no-cache\">\n</head>\n<body>" + html + "</body>\n</html>";
                    }
                    // 建立WebView
                    frontWebView = new AdWebView(contextWeakReference.get());
                    frontWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    frontWebView.setAd(adData);
                    frontWebView.setSplashAdListener(splashAdListener);
                    // 构造Webview
                    WebSettings webSettings = frontWebView.getSettings();
                    // 关闭ZOOM缩小功能
                    webSettings.setSupportZoom(false);
                    frontWebView.setBackgroundColor(0);
                    frontWebView.setWebViewClient(adWebClient);
                    AdChromeClient chromeClient = new AdChromeClient();
                    frontWebView.setWebChromeClient(chromeClient);
                    adWebClient.setAdData(adData);
                    // The HTML is loaded with an empty base URL. AdWebClient and AdChromeClient
                    // then drive tracking and showing.
                    frontWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                }
                adEntity = adData;
                // The page now has 2500 ms to finish; otherwise message 256 reports a timeout
                // failure.
                mHandler.sendEmptyMessageDelayed(256, 2500);
            } else {
                // Resetting the shared time lets the next request go out at once instead of
                // waiting 8 s.
                AdManager.lastRequestTime = 0;
                if (splashAdListener != null) splashAdListener.onSplashAdFailed(adData.message);
                mHandler.removeMessages(256);
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Sent with code 261, which onResult and onError ignore. A null list is caught and only
     * printed.
     */
    private void showTrack(ArrayList<String> showURL) {
        try {
            for (String url : showURL) {
                HttpClient.request(url, null, 261, new TrackCallback(), this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(Object response) {
        NetResponse netResponse = (NetResponse) response;
        // A network failure cancels every pending message, including the timeout, so the listener
        // gets only this failure.
        if (netResponse.requestCode == 256) {
            if (splashAdListener != null) {
                splashAdListener.onSplashAdFailed(netResponse.error.message);
            }
            mHandler.removeMessages(256);
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void generateSwitchAnime() {
        // 创建切换动画
        AnimationBuilder builder = AnimationFactory.create(68);
        // 形成Animation
        Animation animation = builder.build(adSize);
        // 加入播放控制
        animation.setAnimationListener(new SwitchAnimationListener());
        frontWebView.setAnimation(builder.build(adSize));
    }

    /**
     * Replaces whatever the container held with the ad view. The listener is nulled after
     * onSplashAdShow, so show fires once and later timeouts and errors in this class skip the
     * listener.
     */
    private void onLoadAdFinish() {
        try {
            mHandler.removeMessages(1);
            viewGroup.removeAllViews();

            viewGroup.addView(frontWebView);
            generateSwitchAnime();
            viewGroup.requestFocus();
            if (splashAdListener != null) {
                splashAdListener.onSplashAdShow();
                splashAdListener = null;
            }
        } catch (Exception e) {
            // If adding the view fails, the failure is reported once and the listener is cleared
            // in the same way.
            if (splashAdListener != null) {
                splashAdListener.onSplashAdFailed("AdView Error");
                splashAdListener = null;
            }
        }
    }

    /**
     * Created with no Looper argument, so it runs on the thread that constructed this object.
     * Message 1 reports dismissal; 256 is the request or page timeout.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        if (splashAdListener != null) {
                            splashAdListener.onSplashAdDismiss();
                        }
                        contextWeakReference.clear();
                    } catch (final Exception usually) {
                    }
                    break;
                case 256:
                    try {
                        // A timeout acts only while the listener is still set, so it is silent
                        // once the ad has been shown or has already failed.
                        if (splashAdListener != null) {
                            splashAdListener.onSplashAdFailed("request >= " + requestTimeout);
                            splashAdListener = null;
                            // Clearing all messages here also drops any other pending timeout, so
                            // at most one timeout failure is reported.
                            mHandler.removeCallbacksAndMessages(null);
                            contextWeakReference.clear();
                        }
                    } catch (final Exception usually) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // ////////// 动画监听区域 ////////////////////////////
    private class SwitchAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

    }
}
