/*
 * Hosts an ad page in a WebView and exposes the inner JsBridge to page JavaScript as "ht", so that
 * page events become native actions. The view records where each touch went down and came up, and
 * replaceClickCoords writes those coordinates into the click URL and tracking URLs before they are
 * used. setAd must run before the page calls htClick, because the bridge reads its own adData
 * there. The listener setters pass splash, banner and interstitial callbacks on to the bridge. On
 * a click the bridge tries the deep link first, then handles http/https URLs by downloading,
 * opening AdActivity or an external viewer, and fires the tracking URLs.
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

import java.util.ArrayList;

import com.obvenix.adlib.utils.DownloadRecord;
import com.obvenix.adlib.utils.DownloadRecordStore;
import com.obvenix.adlib.utils.IntentUtils;
import com.obvenix.adlib.utils.Logger;
import com.obvenix.adlib.net.HttpClient;

public class AdWebView extends WebView implements WebViewHost {
    /**
     * Set only in setAd, together with the bridge's own copy; the bridge never reads this field.
     */
    public AdData adData;

    class JsBridge {
        private WebViewHost webView;
        private AdBannerListener bannerListener;
        private SplashAdListener splashListener;
        private InterstitialAdListener interstitialListener;
        private Context context;
        private AdData adData;

        public void setWebView(WebViewHost webView) {
            this.webView = webView;
        }

        public JsBridge(Context context) {
            this.context = context;
        }

        public void setBannerListener2(AdBannerListener listener) {
            bannerListener = listener;
        }

        public void setInterstitialListener(InterstitialAdListener listener) {
            interstitialListener = listener;
        }

        public void setSplashListener(SplashAdListener listener) {
            splashListener = listener;
        }

        /**
         * adData must be non-null, because toString is called for logging before the value is
         * stored.
         */
        public void setAdData(AdData adData) {
            Logger.log("setAd ", adData.toString());
            this.adData = adData;
        }

        /**
         * Closing and skipping the splash page both end in the same dismiss callback.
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
         * The url argument is only logged; the navigation target always comes from
         * adData.clickUrl. Every non-null listener is notified, in the order banner, interstitial,
         * splash, before any navigation, and the interstitial case also clears the AdGlobals flag.
         */
        @JavascriptInterface
        public void htClick(String url) {
            Logger.log("AdWebView ==== htClick", url);
            try {
                if (bannerListener != null) {
                    bannerListener.onAdClick();
                }
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdClick();
                    AdGlobals.setFlag(false);
                }
                if (splashListener != null) {
                    splashListener.onSplashAdClick();
                }
                // A null click URL becomes empty so the substitution and Uri.parse still work; for
                // example "x=IT_CLK_PNT_DOWN_X" with a touch-down at 120.5 becomes "x=120.5".
                String clickUrl = adData.clickUrl == null ? "" : adData.clickUrl;
                clickUrl = replaceClickCoords(clickUrl);

                Uri uri = Uri.parse(clickUrl);
                // A URL without a scheme yields "", which fails the http/https test below, so only
                // the deep-link branch can act on it.
                String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();

                // The deep link takes priority: when an activity can handle it, pre-click trackers
                // fire, the activity starts in a new cleared task, post-click trackers fire and
                // the method returns. Otherwise control falls through to the click URL.
                if (!TextUtils.isEmpty(adData.deepLink)) {
                    Intent intem = new Intent("android.intent.action.VIEW", Uri.parse(adData.deepLink));
                    if (IntentUtils.canHandle(context, intem)) {
                        reportClickTracks(adData.preClickTracks);
                        intem.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intem);
                        reportClickTracks(adData.postClickTracks);
                        return;
                    }
                }
                if (scheme.equals("http") || scheme.equals("https")) {
                    // A path ending in ".apk" in any letter case, or openType 2, means download: a
                    // record is saved and the download service gets action "b" with the URL and ad
                    // name.
                    if (uri.getPath().toLowerCase().endsWith(".apk") || adData.openType == 2) {//下载
                        reportAdEvent(context, adData, clickUrl);
                        Helper.showToast(context, "正在下载中...请稍候!");
                        Bundle bundle = new Bundle();
                        bundle.putString(AdKeys.keyUrl, clickUrl);
                        bundle.putString(AdKeys.keyAdName, adData.adName);
                        DownloadService.sendAction(context, "b", bundle);
                    } else if (!TextUtils.isEmpty(clickUrl) || adData.openType == 1) {
                        Intent intent = new Intent(context, AdActivity.class);
                        intent.putExtra("url", clickUrl);
                        if (!TextUtils.isEmpty(adData.adName)) {
                            reportAdEvent(context, adData, clickUrl);
                            intent.putExtra(AdKeys.keyAdName, adData.adName);
                        }
                        context.startActivity(intent);
                    } else {//独立浏览器打开
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(clickUrl));
                        if (IntentUtils.canHandle(context, intent)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            Intent adIntent = new Intent(context, AdActivity.class);
                            adIntent.putExtra("url", clickUrl);
                            context.startActivity(adIntent);
                        }
                    }
                    // Post-click trackers fire after any of the three http/https branches, while
                    // pre-click trackers fire only on the deep-link path.
                    reportClickTracks(adData.postClickTracks);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Builds a DownloadRecord with status 0 from the ad, passing the URL-like fields through
         * Helper.encode, preferring appName over title and using the host app's package name. Any
         * failure is printed only.
         */
        public void reportAdEvent(Context context, AdData adData, String clickUrl) {
            try {
                DownloadRecord downloadRecord = new DownloadRecord();
                downloadRecord.setDownloadUrl(clickUrl);
                if (!TextUtils.isEmpty(adData.adName))
                    downloadRecord.setAdName(adData.adName);
                downloadRecord.setLogoUrl(Helper.encode(adData.logoUrl));
                downloadRecord.setBannerUrl(Helper.encode(adData.bannerUrl));
                downloadRecord.setImageUrl(Helper.encode(adData.imageUrl));
                downloadRecord.setStatus(0);
                if (TextUtils.isEmpty(adData.appName)) {
                    downloadRecord.setTitle(adData.title);
                } else {
                    downloadRecord.setTitle(adData.appName);
                }
                downloadRecord.setPackageName(context.getPackageName());
                downloadRecord.setDeviceInfo(DeviceInfo.getInfo());
                downloadRecord.setFilePath(Helper.encode(adData.filePath));
                downloadRecord.setSign(Helper.encode(adData.sign));
                DownloadRecordStore.save(context, downloadRecord);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Created in the constructor, so the null checks in the setters only matter if a subclass
     * calls them during super construction.
     */
    JsBridge jsBridge;

    AdWebView(Context context) {
        super(context);
        // Safe Browsing settings exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSettings().setSafeBrowsingEnabled(false);
        }
        this.setAnimationCacheEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setAnimationCacheEnabled(true);

        this.setOverScrollMode(OVER_SCROLL_NEVER);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(true);
        this.setVerticalScrollbarOverlay(true);
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings ws = this.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setGeolocationEnabled(true);
        ws.setAllowFileAccess(true);

        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setSaveFormData(true);
        ws.setAppCacheEnabled(true);
        // Overridden further down by LOAD_NO_CACHE, which is the mode in effect.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setLightTouchEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setBlockNetworkImage(false);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
        // An explicit database path is set only before KitKat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            ws.setDatabasePath("/data/data/" + context.getPackageName() + "/databases/");
        }
        ws.setAppCacheMaxSize(80 * 1024 * 1024);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setScrollBarSize(2);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        jsBridge = new JsBridge(context);
        // The page reaches this object as window.ht; closeFirstScreen, jumpFirstScreen and htClick
        // carry @JavascriptInterface and are callable from script.
        this.addJavascriptInterface(jsBridge, "ht");
        jsBridge.setWebView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Coordinates are view-relative floats, start at 0 and keep their last values until the
        // next down or up event, which is what the click macros later read.
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = me.getX();
                downY = me.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = me.getX();
                upY = me.getY();
                break;
        }
        return super.onTouchEvent(me);
    }

    float downX;
    float downY;
    float upX;
    float upY;

    @Override
    protected void onScrollChanged(int x, int y, int orgx, int orgy) {
        super.onScrollChanged(x, y, orgx, orgy);
        // Keeps the horizontal offset but forces the vertical offset back to 0, so the page cannot
        // stay scrolled vertically.
        scrollTo(x, 0);
    }

    /**
     * replaceAll treats each placeholder as a regular expression; these contain only letters and
     * underscores, so they match literally. Floats print as text such as "120.5".
     */
    String replaceClickCoords(String url) {
        return url.replaceAll("IT_CLK_PNT_DOWN_X", downX + "")
                .replaceAll("IT_CLK_PNT_DOWN_Y", downY + "")
                .replaceAll("IT_CLK_PNT_UP_X", upX + "")
                .replaceAll("IT_CLK_PNT_UP_Y", upY + "");
    }


    public void setBannerListener(AdBannerListener listener) {
        if (jsBridge != null)
            jsBridge.setBannerListener2(listener);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        if (jsBridge != null)
            jsBridge.setSplashListener(listener);
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        if (jsBridge != null)
            jsBridge.setInterstitialListener(listener);
    }

    public void setAd(AdData adData) {
        if (jsBridge != null) {
            this.adData = adData;
            jsBridge.setAdData(adData);
        }
    }

    /**
     * urls must be non-null, because size() is called first; each URL gets coordinate substitution
     * and then is sent separately.
     */
    public void reportClickTracks(ArrayList<String> urls) {
        Logger.log("onWebViewClick", urls.size() + " size");
        for (String url : urls) {
            url = replaceClickCoords(url);
            sendTrackUrl(url);
        }
    }

    /**
     * Fires one tracking request through HttpClient with a TrackCallback; exceptions are printed
     * and do not stop the remaining URLs in reportClickTracks.
     */
    public void sendTrackUrl(String url) {
        try {
            Logger.log("replace " + downX + " " + downY, url);
            HttpClient.request(url, null, 261, new TrackCallback(), null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
