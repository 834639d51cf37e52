/*
 * Shows an ad page in a WebView and exposes a JavaScript object named "ht" that the page uses to
 * report splash closes and ad clicks. A click becomes one of four actions: a deep link, an APK
 * download, an in-app AdActivity page, or a system browser launch. The coordinates of the last
 * touch down and up are stored on the view and written into the click and tracking URLs before
 * those URLs are used. The listeners and the ad data must be set through the setters before the
 * page calls htClick, because the bridge reads them at that moment. Tracking URLs are fired from
 * handleClickUrls, which the bridge reaches through the WebViewHost interface.
 */
package com.obvenix.adlib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obvenix.adlib.net.HttpClient;
import com.obvenix.adlib.utils.DownloadRecord;
import com.obvenix.adlib.utils.DownloadRecordStore;
import com.obvenix.adlib.utils.IntentUtils;
import com.obvenix.adlib.utils.Logger;

import java.util.ArrayList;

public class AdWebView2 extends WebView implements WebViewHost {

    /**
     * Coordinates of the last single-pointer down and up, in view-local pixels. They stay 0 until
     * the first touch, so replaceCoordinates writes "0.0" before any touch has happened.
     */
    float downX;
    float downY;
    float upX;
    float upY;

    public AdData adData;
    JsBridge bridge;

    AdWebView2(Context context) {
        super(context);

        // setSafeBrowsingEnabled exists only from API 26, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 26) {
            getSettings().setSafeBrowsingEnabled(false);
        }

        setAnimationCacheEnabled(true);
        // 关闭滚动条
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        setAnimationCacheEnabled(true);

        // 视图在滚动时的模式(默认为overscroll_if_content_scrolls)
        setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        // 关闭滚动条
        setHorizontalScrollBarEnabled(false);
        // 设置滚动条为true
        setVerticalScrollBarEnabled(true);
        setVerticalScrollbarOverlay(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        WebSettings webSettings = getSettings();

        // 开启javascript支持
        webSettings.setJavaScriptEnabled(true);
        // 设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSaveFormData(true);

        // 设置缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setLightTouchEnabled(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // 设置渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 启用或禁用从网络下载的图像。默认值为false。
        webSettings.setBlockNetworkImage(false);

        // 开启DOM存储API权限
        webSettings.setDomStorageEnabled(true); // 开启DomStorage缓存
        webSettings.setDatabaseEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // 设置数据库路径
        if (Build.VERSION.SDK_INT < 19) {
            webSettings.setDatabasePath("/data/data/" + context.getPackageName() + "/databases/");
        }

        webSettings.setAppCacheMaxSize(80 * 1024 * 1024);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (Build.VERSION.SDK_INT >= 16) {
            setScrollBarSize(2);
        }

        // 设置安全模式
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 开启硬件加速
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // 不加载缓存内容
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The bridge is created here, and the listener setters below check it before forwarding.
        // Registered as "ht", the page calls it as ht.htClick(...). Passing this as the host lets
        // the bridge fire tracking URLs through handleClickUrls.
        bridge = new JsBridge(context);
        addJavascriptInterface(bridge, "ht");

        bridge.setWebViewHost(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only down and up are recorded; moves and cancels leave the stored values unchanged.
        // Every event still goes to WebView, so scrolling and page taps keep working.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                break;
        }

        return super.onTouchEvent(event);
    }

    // 将url中的点击坐标宏替换为实际触摸坐标
    String replaceCoordinates(String url) {

        // replaceAll treats the macro as a regex, but these macros contain no metacharacters, so
        // each one is replaced literally. For example, with a down at (120.5, 300),
        // "x=IT_CLK_PNT_DOWN_X&y=IT_CLK_PNT_DOWN_Y" becomes "x=120.5&y=300.0".
        return url.replaceAll("IT_CLK_PNT_DOWN_X", "" + downX)
                .replaceAll("IT_CLK_PNT_DOWN_Y", "" + downY)
                .replaceAll("IT_CLK_PNT_UP_X", "" + upX)
                .replaceAll("IT_CLK_PNT_UP_Y", "" + upY);
    }

    public void setBannerListener(AdBannerListener listener) {
        if (bridge != null) {
            bridge.setBannerListener(listener);
        }
    }

    public void setSplashAdListener(SplashAdListener splashAdListener) {
        if (bridge != null) {
            bridge.setSplashListener(splashAdListener);
        }
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        if (bridge != null) {
            bridge.setInterstitialListener(interstitialAdListener);
        }
    }

    /**
     * adData must be non-null, because the bridge logs it with toString(). The view keeps its own
     * copy as well as the bridge's.
     */
    public void setAd(AdData adData) {
        if (bridge != null) {
            this.adData = adData;
            bridge.setAd(adData);
        }
    }

    /**
     * Inner class, so it can call the enclosing view's replaceCoordinates. Only the annotated
     * methods can be reached from page script; the setters are called from Java.
     */
    class JsBridge {

        private InterstitialAdListener interstitialListener;
        private AdBannerListener bannerListener;
        private SplashAdListener splashListener;
        private AdData adData;
        private Context context;
        private WebViewHost webViewHost;

        public void setWebViewHost(WebViewHost webViewHost) {
            this.webViewHost = webViewHost;
        }

        public JsBridge(Context context) {
            this.context = context;
        }

        public void setBannerListener(AdBannerListener bannerListener) {
            this.bannerListener = bannerListener;
        }

        public void setInterstitialListener(InterstitialAdListener interstitialListener) {
            this.interstitialListener = interstitialListener;
        }

        public void setSplashListener(SplashAdListener splashListener) {
            this.splashListener = splashListener;
        }

        public void setAd(AdData adData) {
            Logger.log("setAd ", adData.toString());
            this.adData = adData;
        }

        /**
         * Closing and skipping the splash both report the same dismiss callback.
         */
        @JavascriptInterface
        public void closeFirstScreen() {
            if (splashListener != null) {
                splashListener.onSplashAdDismiss();
            }
        }

        @JavascriptInterface
        public void jumpFirstScreen() {
            if (splashListener != null) {
                splashListener.onSplashAdDismiss();
            }
        }

        /**
         * The url argument is only logged; the real target comes from adData.clickUrl. Every
         * listener that is set is notified before navigation. If setAd was never called, the
         * adData access below throws, and the catch only prints the error.
         */
        @JavascriptInterface
        public void htClick(String url) {
            Logger.log("AdWebView ==== htClick", url);
            try {
                // 判断url是否是跳转外部应用, 或者下载文件
                // 如果是跳转外部应用, 跳转前需要上报监测地址
                if (bannerListener != null) {
                    bannerListener.onAdClick();
                }

                // 插屏
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdClick();
                    AdGlobals.setClickHandled(false);
                }

                // 开屏
                if (splashListener != null) {
                    splashListener.onSplashAdClick();
                }

                // A null clickUrl becomes "", which has an empty scheme. In that case only the
                // deep-link branch can still act.
                url = adData.clickUrl == null ? "" : adData.clickUrl;

                url = replaceCoordinates(url);
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();

                // A resolvable deep link wins over clickUrl. Pre-click URLs fire before the launch
                // and post-click URLs after it, then the method returns. If no app resolves the
                // link, control falls through to clickUrl.
                if (!TextUtils.isEmpty(adData.deepLink)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.deepLink));
                    if (IntentUtils.canResolve(context, intent)) {
                        handleClickUrls(adData.preClickUrls);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        handleClickUrls(adData.postClickUrls);
                        return;
                    }
                }

                // For any scheme other than http or https, nothing is opened and no post-click
                // URLs are sent.
                if (scheme.equals("http") || scheme.equals("https")) {
                    if (uri.getPath().toLowerCase().endsWith(".apk") || adData.openType == 2) {
                        // A record is saved before the download is requested, so the download is
                        // traceable even if the service fails.
                        reportAdClick(context, adData, url);
                        Helper.showToast(context, "正在下载中...请稍候!");
                        Bundle bundle = new Bundle();
                        bundle.putString(AdKeys.KEY_URL, url);
                        bundle.putString(AdKeys.KEY_APP_NAME, adData.appName);
                        DownloadService.sendAction(context, "b", bundle);
                    } else {
                        // The page opens inside AdActivity. A download record is saved only when
                        // an app name is known.
                        if (!TextUtils.isEmpty(url) || adData.openType == 1) {
                            Intent intent = new Intent(context, AdActivity.class);
                            intent.putExtra("url", url);
                            if (!TextUtils.isEmpty(adData.appName)) {
                                reportAdClick(context, adData, url);
                                intent.putExtra(AdKeys.KEY_APP_NAME, adData.appName);
                            }
                            context.startActivity(intent);
                        } else {
                            // 采用系统浏览器打开
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // Falls back to AdActivity when no browser can handle the intent.
                            if (IntentUtils.canResolve(context, intent)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else {
                                Intent intent2 = new Intent(context, AdActivity.class);
                                intent2.putExtra("url", url);
                                context.startActivity(intent2);
                            }
                        }
                    }
                    // Sent after every http or https branch, including downloads.
                    handleClickUrls(adData.postClickUrls);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Builds a DownloadRecord with status 0, passing the IDs and file metadata through
         * Helper.encode. The label uses fallbackLabel when appLabel is empty. Errors are printed
         * rather than thrown, so a failed save does not stop the click flow.
         */
        public void reportAdClick(Context context, AdData adData, String url) {
            try {
                DownloadRecord record = new DownloadRecord();
                record.setUrl(url);
                if (!TextUtils.isEmpty(adData.appName)) {
                    record.setAppName(adData.appName);
                }
                record.setChannelId(Helper.encode(adData.channelId));
                record.setProductId(Helper.encode(adData.productId));
                record.setDeviceId(Helper.encode(adData.deviceId));
                record.setStatus(0);
                if (TextUtils.isEmpty(adData.appLabel)) {
                    record.setLabel(adData.fallbackLabel);
                } else {
                    record.setLabel(adData.appLabel);
                }
                record.setPackageName(context.getPackageName());
                record.setDeviceInfo(DeviceInfo.getDeviceInfo());
                record.setFileHash(Helper.encode(adData.fileHash));
                record.setFileSize(Helper.encode(adData.fileSize));

                DownloadRecordStore.save(context, record);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void handleClickUrls(ArrayList<String> clickUrls) {
        Logger.log("onWebViewClick", clickUrls.size() + " size");
        for (String url : clickUrls) {
            url = replaceCoordinates(url);
            sendClick(url);
        }
    }

    @Override
    public void sendClick(final String url) {
        // Exceptions are printed and swallowed, so one bad URL does not stop handleClickUrls from
        // sending the rest.
        try {
            Logger.log("replace " + downX + " " + downY, url);
            HttpClient.get(url, null, 261, new TrackCallback(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
