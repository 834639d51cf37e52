/*
 * Fetches one interstitial ad over HTTP, renders its HTML in an AdWebView, and shows that view in
 * an overlay window through AdGlobals. Calls must run construct, then loadInterstitialAd, then
 * showInterstitialAd once the listener reports ready. The load posts a JSON request tagged with
 * request code 256, onResult builds and loads the web view, and AdPageListener marks the ad loaded
 * when the page finishes. The adViewState field is shared by these steps and blocks a second load
 * or a show while a request or page load is pending. After a show, the tracking URLs of the last
 * ad are requested with code 261.
 */
package com.obvenix.adlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import java.lang.ref.WeakReference;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import com.obvenix.adlib.net.HttpClient;
import com.obvenix.adlib.net.NetResponse;
import com.obvenix.adlib.utils.Logger;
import com.obvenix.adlib.utils.NetworkUtils;

public class InterstitialAd implements NetResponse.ResponseListener {
    /**
     * Default_State means idle or ready; Request_State lasts from the start of a request until the
     * page finishes or the request fails.
     */
    static final int Default_State = 0;
    static final int Request_State = 1;

    /**
     * -1 表示未设置，展示时使用 10
     */
    private int  adSize = -1;

    public int getAdSize() {
        return adSize;
    }

    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    protected AdWebView frontWebView;
    private AdWebClient adWebClient;
    protected int adViewState;

    /**
     * Held weakly so this object does not keep the context alive; get() is called again at each
     * use rather than cached.
     */
    private WeakReference<Context> contextWeakReference;
    /**
     * Last successfully fetched ad; showTrack reads its trackUrls.
     */
    private AdData ad;
    private String appid;
    /**
     * True from page finish until the task posted after a show runs, or until destory;
     * isInterstitialAdReady returns it.
     */
    private boolean isLoaded;
    private InterstitialAdListener interstitialAdListener;
    private void init(Context context, String appId) {
        NetworkUtils networkUtils = NetworkUtils.getInstance(
                (this.contextWeakReference = new WeakReference<>(context)).get());
        // Spaces are removed anywhere in the id, so "ab 12" becomes "ab12".
        this.appid = appId.replace(" ", "");
        AdManager.getInstance().init(contextWeakReference.get());
        adWebClient = new AdWebClient(contextWeakReference.get());
        // The page callback is wired into the shared AdWebClient here, so every web view built
        // later in onResult reports to AdPageListener.
        adWebClient.pageCallback = new AdPageListener();
        // No request is made here either way; this check only reports a failure.
        if(!networkUtils.isConnected()){
            if (interstitialAdListener!=null)
                interstitialAdListener.onInterstitialAdFailed("Network Error");
            return;
        }

    }

    public InterstitialAd(Context context,String appId) {
        init(context, appId);
    }

    public boolean isInterstitialAdReady() {
        return isLoaded;
    }

    protected InterstitialAdListener getInterstitialAdListener() {
        return interstitialAdListener;
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    public void loadInterstitialAd() {
        try {
            NetworkUtils networkUtils = NetworkUtils.getInstance(contextWeakReference.get());
            if(!networkUtils.isConnected()){
                if (interstitialAdListener!=null){
                    interstitialAdListener.onInterstitialAdFailed("network error!");
                }
                return;
            }
            // Returns silently, with no callback and no state change, when the last request time
            // kept in AdManager is under 8000 ms away in either direction; e.g. a call 5000 ms
            // after it does nothing. This method reads that time but does not update it.
            if (Math.abs(AdManager.lastRequestTime - System.currentTimeMillis()) < 8000) return;
            // A pending request or page load also returns silently, so overlapping calls make only
            // one request.
            if (adViewState == Request_State) return;
            isLoaded=false;
            // The state is set before the device id check, so that failure path must put it back,
            // as below.
            adViewState = Request_State;
            JSONObject pJson = new JSONObject();
            pJson.put(AdKeys.APP_ID, appid);
            pJson.put(AdKeys.DEVICE_ID, DeviceInfo.deviceId);
            // Device ids shorter than 12 characters abort the request; a null id instead throws
            // and lands in the catch, which also resets the state.
            if(DeviceInfo.deviceId.length()<12){
                adViewState = Default_State;
                if (interstitialAdListener!=null)
                    interstitialAdListener.onInterstitialAdFailed("参数错误");
                return;
            }
            Logger.log("fetchedVideoAd", pJson.toString());
            // The response arrives in onResult or onError tagged with request code 256.
            HttpClient.request("https://a.adhost.example/api/getAd", new StringEntity(pJson.toString(), "utf-8"),
                    null, 256, new AdRequestCallback(), this);
        } catch (Throwable throwable) {
            // Any failure, including one from a cleared context, returns the state to idle and
            // passes the exception message to the listener.
            throwable.printStackTrace();
            adViewState = Default_State;
            if (interstitialAdListener != null)
                interstitialAdListener.onInterstitialAdFailed(throwable.getMessage());
        }
    }

    /**
     * Resets to idle, clears the AdGlobals lock and drops the listener so no further callbacks
     * reach the caller; the web view and ad data are kept.
     */
    public void destory() {
        try {
            adViewState = Default_State;
            AdGlobals.setLocked(false);
            interstitialAdListener = null;
            isLoaded = false;
        } catch (Throwable throwable) {
        }
    }

    /**
     * onPageFinished is the only place isLoaded becomes true, and it ends the Request_State begun
     * in loadInterstitialAd.
     */
    private class AdPageListener implements AdPageCallback {
        @Override
        public void onPageFinished(WebView view) {
            isLoaded = true;
            adViewState = Default_State;
            if (interstitialAdListener != null) interstitialAdListener.onInterstitialAdReady();
        }

        @Override
        public void onPageError() {

        }
    }

    /**
     * Sizes the ad to the screen width less 10 pixels while keeping the AdSize aspect ratio, wraps
     * it in a dimmed frame with a close button and hands it to AdGlobals.show. Any exception is
     * caught and the ad is simply not shown.
     */
    public void showInterstitialAd(Activity activity) {
        if (adViewState == Request_State) return;
        if(adSize == -1){
            adSize = 10;
        }
        FrameLayout.LayoutParams btnLp;
        int width,height;
        FrameLayout transparent;
        FrameLayout contentLayout;
        ImageButton close;
        int margin = 0;
        try {
            final DisplayMetrics dm = contextWeakReference.get().getResources().getDisplayMetrics();
            // Float division keeps the ratio exact: if AdSize gave 320 by 480 on a 1080-pixel-wide
            // screen, scale is 1070/320 = 3.34375, so width is 1070 and height 1605.
            float scale = Float.valueOf(dm.widthPixels-10) / Float.valueOf(AdSize.getAdWidth(adSize));
            width=(int)(AdSize.getAdWidth(adSize)*scale);
            height=(int)(AdSize.getAdHeight(adSize)*scale);
            FrameLayout.LayoutParams contentLayoutLp = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
            transparent = new FrameLayout(contextWeakReference.get());
            // Semi-transparent black behind the ad, alpha 0x90 of 0xFF.
            transparent.setBackgroundColor(Color.argb(0x90, 0x00, 0x00, 0x00));
            transparent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            contentLayout = new FrameLayout(contextWeakReference.get());
            contentLayout.removeAllViews();
            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            contentLayout.addView(frontWebView, contentLayoutLp);
            try {
                // margin is always 0; the button's top and right insets are a raw 13 pixels, not
                // scaled by density, while its side is 33 dp, e.g. 99 pixels at density 3.
                margin = (int) (dm.density * 0.0);
                int size = (int) (dm.density * 33.0);
                close = new ImageButton(contextWeakReference.get());
                close.setBackgroundResource(android.R.drawable.ic_menu_close_clear_cancel);
                btnLp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
                btnLp.setMargins(margin, 13, 13, margin);
                contentLayout.addView(close, btnLp);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The task posted below and destory set this flag back to false.
                        AdGlobals.setLocked(true);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            transparent.removeAllViews();
            transparent.addView(contentLayout);
            // The window takes exactly the ad's size, so the MATCH_PARENT dimmed frame fills only
            // that area, not the whole screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
            lp.width = width;
            lp.height = height;
            lp.gravity = Gravity.CENTER;
            Logger.log("Inters",width+" --> "+height);
            AdGlobals.show(contextWeakReference.get(), transparent, lp, interstitialAdListener);
            // Posted to the main looper so it runs after show returns: it clears the lock, resets
            // AdGlobals, reports the impression and clears isLoaded, so isInterstitialAdReady
            // stays false until the next load. Errors in this task are discarded.
            new Handler(contextWeakReference.get().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdGlobals.setLocked(false);
                        AdGlobals.reset();
                        showTrack();
                        isLoaded = false;
                    } catch (Throwable throwable) {

                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Requests every tracking URL of the last fetched ad with code 261; this class's onResult and
     * onError act only on code 256, so tracking responses change no state here. If no ad was
     * fetched, the null ad throws inside the inner try and is only printed.
     */
    private void showTrack() {
        try {
            //显示上报曝光
            try {
                for (String url : ad.trackUrls) {
                    HttpClient.request(url, null, 261, new TrackCallback(), this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            throw throwable;
        }
    }
    @Override
    public void onResult(Object o) {
        NetResponse response = (NetResponse) o;
        // Responses with any other request code are ignored.
        if (response.requestCode == 256) {
            AdData data = (AdData) response.data;
            // A code other than 200 ends the request, returns the state to idle and passes the
            // server message to the listener.
            if (data.code == 200) {
                String html = data.content;
                // Type 12 content is an HTML fragment, so it is wrapped in a full document with a
                // fixed, non-zoomable viewport; other types are loaded as given.
                if(data.type==12){
                    String html_head = "<!DOCTYPE html>\n" +
                            "<html id=\"html\">\n" +
                            "<head>\n" +
                            "<meta charset=\"UTF-8\">\n" +
                            "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\" />\n" +
                            "<meta HTTP-EQUIV=\"pragma\" CONTENT=\"no-cache\">\n" +
                            "</head>\n" +
                            "<body>";
                    String html_footer = "</body>\n" +
                            "</html>";
                    html = html_head + html + html_footer;
                }
                // A new web view is built for every response; the state stays Request_State until
                // AdPageListener sees the page finish, so a show before then returns early.
                frontWebView = new AdWebView(contextWeakReference.get());
                frontWebView.setAd(data);
                WebSettings webSettings = frontWebView.getSettings();
                // 设置支持缩放
                webSettings.setSupportZoom(false);
                frontWebView.setBackgroundColor(Color.TRANSPARENT);
                frontWebView.setWebViewClient(adWebClient);
                frontWebView.setWebChromeClient(new AdChromeClient());
                // The listener is copied to the view only if set by now; one set later reaches
                // this class but not the view.
                if (interstitialAdListener != null) {
                    frontWebView.setInterstitialAdListener(interstitialAdListener);
                }
                adWebClient.setAdData(data);
                // Empty base and history URLs; loading is asynchronous and completes in
                // AdPageListener.
                frontWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                ad = data;
            } else {
                adViewState = Default_State;
                if (interstitialAdListener != null) {
                    interstitialAdListener.onInterstitialAdFailed("error msg " + data.message);
                }
            }
        }
    }

    @Override
    public void onError(Object o) {
            Logger.log("InterstitialAd","onError "+o.toString());

        // Only the ad request resets state and reports failure; errors for other codes are only
        // logged above.
        NetResponse response = (NetResponse) o;
        if (response.requestCode == 256) {
            if (interstitialAdListener != null) {
                interstitialAdListener.onInterstitialAdFailed("error msg " + response.error.message);
            }
            adViewState = Default_State;
        }
    }
    /**
     * Handles script dialogs and location requests coming from the ad page.
     */
    private class AdChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Shows the alert text in a native dialog whose button does nothing, confirms the
            // script result at once so the page continues, and returns true so the WebView adds no
            // dialog of its own.
            new AlertDialog.Builder(contextWeakReference.get())
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    }).create().show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            Log.e("onJsConfirm","onJsConfirm:"+message);
            // The result is confirmed before any dialog could be shown, and the message is only
            // logged.
            result.confirm();
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.e("onJsPrompt","onJsPrompt:"+message);
            // As with confirm, the prompt result is confirmed at once and the message is only
            // logged.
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
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // Asks the user for each request; allow grants it, while deny or cancelling the dialog
            // refuses it, and neither choice is kept for later requests.
            new AlertDialog.Builder(contextWeakReference.get())
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {
                            callback.invoke(origin, false, false);
                        }
                    }).create().show();
        }
    }

}
