/*
 * Shows rotating HTML ads in a banner. A Handler timer fires every requestInterval seconds.
 * sendADRequest posts the app id and device id as JSON, and onResult hands a successful AdData
 * back to the Handler as message 261. That message loads the HTML into the front WebView first and
 * into the back WebView afterwards. When the shared AdWebClient reports the page finished,
 * onLoadAdFinish puts the loaded view into the ViewSwitcher, tells the listener and fires the
 * tracking URLs. Polling state lives in requestInterval, where -1 means stopped, and in the
 * pending message 256.
 */
package com.obvenix.adlib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import com.obvenix.adlib.anim.AnimationBuilder;
import com.obvenix.adlib.anim.AnimationFactory;
import com.obvenix.adlib.net.HttpClient;
import com.obvenix.adlib.net.NetResponse;
import com.obvenix.adlib.utils.Logger;

/**
 * Acts as its own NetResponse listener, so ad requests and tracking requests both report back to
 * onResult and onError, which filter by request code.
 */
public class AdView extends android.widget.FrameLayout implements NetResponse.ResponseListener {
    protected ViewSwitcher viewSwitcher;
    protected int adSize;
    private int animeType;
    private int lastAnimeType;
    /**
     * Refresh period in seconds; -1 means polling is stopped and no message 256 is kept pending.
     * The default 30 applies only when AdConfig gives no usable Integer for "time".
     */
    private int requestInterval = 30;
    private int Delay_2Mins = 120;
    /**
     * Always this; the Handler and PageEventHandler reach the view through it.
     */
    private AdView adbanner;
    private String appid;
    protected AdBannerListener adListener;
    protected AdWebView frontWebView;
    protected AdWebView backWebView;
    /**
     * Context is held weakly; after destory clears it, get() returns null for any later WebView or
     * dialog creation.
     */
    private WeakReference<Context> contextWeakReference;
    private AdWebClient adWebClient;

    private boolean status;

    public AdView(Context context, String appid) {
        super(context);
        this.appid = appid;
        this.adSize = -1;
        this.adbanner = this;
        initAdView(context);
    }

    /**
     * Pixel sizes from the five-argument constructor; they replace the computed size only when
     * adSize is 0 and the value is positive. Other constructors leave them at 0.
     */
    private int viewWidth;
    private int viewHeight;

    public AdView(Context context, int adSize, String appid, int width, int height) {
        super(context);
        this.appid = appid;
        this.adSize = adSize;
        this.adbanner = this;
        viewWidth = width;
        viewHeight = height;
        initAdView(context);
    }

    public void setAdBannerListener(AdBannerListener adListener) {
        this.adListener = adListener;
    }

    public AdView(Context context, int adSize, String appid) {
        super(context);
        this.appid = appid;
        this.adSize = adSize;
        this.adbanner = this;
        initAdView(context);
    }

    public AdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.adSize = -1;
        // Both attributes are read from the app's own resource namespace; a missing adSize stays
        // -1 and is replaced by the fixed banner size in initAdView.
        adSize = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res/" + context.getPackageName(), "adSize", -1);
        appid = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/" + context.getPackageName(), "appid");
        this.adbanner = this;
        initAdView(context);
    }

    /**
     * Set by the attach and detach callbacks and read by sendADRequest, which refuses to request
     * while it is false.
     */
    private volatile boolean isOnScreen;

    private void initAdView(Context context) {
        contextWeakReference = new WeakReference<Context>(context);
        setAnimationCacheEnabled(true);
        try {
            // A missing key or a non-Integer value throws into the empty catch and keeps the
            // current interval.
            this.requestInterval = ((Integer) AdConfig.get("time")).intValue();
        } catch (Exception ex) {
        }
        this.isOnScreen = false;
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setClickable(true);

        this.animeType = 1;
        this.lastAnimeType = 1;

        // Spaces are stripped before the id goes into the request JSON.
        appid = appid.replace(" ", "");
        AdManager.getInstance().init(context);
        adWebClient = new AdWebClient(contextWeakReference.get());
        // Page-finished events from either WebView come back through this callback into
        // onLoadAdFinish.
        adWebClient.pageCallback = new PageEventHandler();
        if (adSize == -1) {
            adSize = AdSize.getFixAdBanner();
        }
        viewSwitcher = new ViewSwitcher(contextWeakReference.get());
        // Sizes from AdSize are scaled by screen density, e.g. 320 at density 2.0 gives 640 px.
        final float scale = contextWeakReference.get().getResources().getDisplayMetrics().density;
        int width = (int) (AdSize.getAdWidth(adSize) * scale);
        int height = (int) (AdSize.getAdHeight(adSize) * scale);

        if (adSize == 0) {
            if (viewWidth > 0) {
                width = viewWidth;
            }
            if (viewHeight > 0) {
                height = viewHeight;
            }
        }
        // Only the width is capped at DeviceInfo.maxWidth, and not for adSize 12; e.g. 640 px
        // against a maxWidth of 600 becomes 600 while the height is left unchanged.
        if (adSize != 12 && width >= DeviceInfo.maxWidth) {
            width = DeviceInfo.maxWidth;
        }
        // gravity 153: centered and clipped on both axes
        LayoutParams layoutParams = new LayoutParams(width, height, 153);

        this.viewSwitcher.setLayoutParams(layoutParams);
        addView(viewSwitcher);
    }

    /**
     * Focus, visibility and window-visibility callbacks only log; refresh decisions instead read
     * hasWindowFocus and getVisibility when the timer fires.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        Logger.log("onWindowFocusChanged ", hasWindowFocus + " hasWindowFocus");
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Logger.log("onVisibilityChanged ", visibility + " visibility");
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        Logger.log("onWindowVisibilityChanged ", visibility + " visibility");
    }

    /**
     * Handles JavaScript dialogs raised inside the ad pages.
     */
    private class AdChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert is shown natively, but result.confirm() runs right after show(), so the
            // page's script resumes without waiting for the button.
            AlertDialog.Builder b = new AlertDialog.Builder(contextWeakReference.get());
            b.setMessage(message);
            b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Confirm and prompt are answered positively at once and only logged, so a page never
            // sees a cancel.
            Log.e("onJsConfirm", "onJsConfirm:" + message);
            result.confirm();
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.e("onJsPrompt", "onJsPrompt:" + message);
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
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
        }
    }

    /**
     * Bridges AdWebClient events: a finished page triggers the swap, and a click goes to the
     * listener.
     */
    private class PageEventHandler implements AdPageCallback {

        @Override
        public void onPageFinished(WebView webView) {
            AdView.this.adbanner.onLoadAdFinish();
        }

        @Override
        public void onAdClicked() {
            if (adListener != null) {
                adListener.onAdClick();
            }
        }
    }

    private void sendADRequest() {
        // Both checks must pass. A hidden or detached banner reports an error instead of
        // requesting, while any scheduled timer keeps running.
        if (!this.isOnScreen || this.getVisibility() != View.VISIBLE) {
            Logger.warn("AdBanner", "This AdBanner is invisible");
            if (adListener != null)
                adListener.onAdError("This AdBanner is invisible");
            return;
        }
        try {
            JSONObject jsonReqObj = new JSONObject();
            jsonReqObj.put(AdKeys.keyAppId, this.appid);
            jsonReqObj.put(AdKeys.keyDeviceId, DeviceInfo.deviceId);

            // Checked after the put: a device id shorter than 12 characters stops the request, and
            // a null id throws on length() and reaches the catch with the same message.
            if (DeviceInfo.deviceId.length() < 12) {
                if (adListener != null)
                    adListener.onAdError("参数错误");
                return;
            }
            Logger.log("fetchedVideoAd", jsonReqObj.toString());
            StringEntity entity = new StringEntity(jsonReqObj.toString(), "utf-8");
            // Request code 256 marks ad responses; onResult and onError act only on that code.
            HttpClient.request("https://adserver.example/api/getAd", entity, null, 256, new AdRequestCallback(), this);
        } catch (Exception ex) {
            if (adListener != null)
                adListener.onAdError("参数错误");
        }
    }

    /**
     * Runs when the shared web client reports a finished page, and picks which WebView becomes
     * visible from how many children the switcher holds.
     */
    private void onLoadAdFinish() {
        generateSwitchAnime();
        try {
            switch (viewSwitcher.getChildCount()) {
                // First ad: the front view is added and, as the only child, shown without a
                // switch.
                case 0:
                    viewSwitcher.addView(frontWebView);
                    if (adListener != null) {
                        adListener.onAdShow(this);
                    }
                    showTrack(frontWebView.adData.trackUrls);
                    break;
                case 1:
                    // Detaching the front view's client stops it from reporting further page
                    // events, since every new ad from now on loads into the back view.
                    frontWebView.setWebViewClient(null);
                    viewSwitcher.addView(backWebView);
                    viewSwitcher.setDisplayedChild(viewSwitcher.indexOfChild(backWebView));
                    if (adListener != null) {
                        adListener.onAdShow(this);
                    }
                    showTrack(backWebView.adData.trackUrls);
                    break;

                // Both views present: the back view, just reloaded, is selected again.
                case 2:
                    frontWebView.setWebViewClient(null);
                    viewSwitcher.setDisplayedChild(viewSwitcher.indexOfChild(backWebView));
                    if (adListener != null) {
                        adListener.onAdShow(this);
                    }
                    showTrack(backWebView.adData.trackUrls);
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracking hits use request code 261, so onResult and onError take no action on their answers;
     * an exception stops the remaining URLs.
     */
    private void showTrack(ArrayList<String> trackUrls) {
        try {
            for (String url : trackUrls) {
                HttpClient.request(url, null, 261, new TrackCallback(), this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void generateSwitchAnime() {
        // Animations are rebuilt only when the random type differs from the last one; otherwise
        // the switcher keeps its current pair. Since lastAnimeType starts at 1, a first draw of 1
        // leaves no animation set.
        int animeId = AnimationFactory.getRandomType();
        if (lastAnimeType == animeId) return;
        lastAnimeType = animeId;

        AnimationBuilder builder = AnimationFactory.getBuilder(
                animeId);

        viewSwitcher.setInAnimation(builder.buildIn(adSize));
        Animation at = builder.buildOut(adSize);

        at.setAnimationListener(new AnimationEndListener());
        viewSwitcher.setOutAnimation(at);
    }


    @Override
    protected void onAttachedToWindow() {
        // Scheduling comes first, then one immediate request, so the first ad appears without
        // waiting a full interval. An interval of -1 (after pause or detach) or 0 does neither.
        this.isOnScreen = true;
        this.setRefreshInterval(requestInterval);
        if (requestInterval != -1) {
            sendADRequest();
        }
        super.onAttachedToWindow();
    }

    @Override
    public int getVisibility() {
        return super.getVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        this.isOnScreen = false;
        // This also sets requestInterval to -1, so attaching again does not restart polling until
        // setRefreshInterval is called with a positive value.
        this.setRefreshInterval(-1);
        super.onDetachedFromWindow();
    }

    /**
     * Stops polling by removing the pending 256 message. Only setRefreshInterval with a positive
     * time starts it again; re-attaching does not.
     */
    public void pause() {
        try {
            requestInterval = -1;
            this.mHandler.removeMessages(256);
        } catch (Exception ex) {
        }
    }

    /**
     * Stops polling as pause does, then releases the listener, the switcher's children, both
     * WebViews and the context reference; any exception is swallowed.
     */
    public void destory() {
        try {
            requestInterval = -1;
            this.mHandler.removeMessages(256);
            if (adListener != null) {
                adListener = null;
            }
            viewSwitcher.removeAllViews();
            frontWebView = null;
            backWebView = null;
            contextWeakReference.clear();
        } catch (Exception ex) {
        }
    }

    /**
     * Seconds; 0 and -1 both stop polling. Any other value replaces the interval and restarts the
     * countdown, e.g. 45 removes the pending message and posts a new one 45000 ms later.
     */
    public void setRefreshInterval(int time) {
        if (time == -1 || time == 0) {
            this.requestInterval = -1;
            this.mHandler.removeMessages(256);

        } else {
            requestInterval = time;
            this.mHandler.removeMessages(256);
            this.mHandler.sendEmptyMessageDelayed(256, this.requestInterval * 1000);
        }
    }

    /**
     * Created with the constructing thread's looper; it runs the refresh timer (256) and builds
     * WebViews for fetched ads (261) on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 256:
                    if (requestInterval == -1)
                        return;
                    // A banner whose window lacks focus skips this round's request but still
                    // reschedules.
                    if (adbanner.hasWindowFocus()) {
                        sendADRequest();
                    }
                    //发送隔一段时间后再处理
                    AdView.this.mHandler.removeMessages(256);
                    AdView.this.mHandler.sendEmptyMessageDelayed(256, requestInterval * 1000);
                    break;
                case 261:
                    AdData data = (AdData) msg.obj;
                    String html = data.content;
                    // Type 12 content is treated as a body fragment and wrapped in a full page
                    // with a fixed, non-zooming viewport.
                    if (data.type == 12) {
                        html = "<!DOCTYPE html>\n" +
                                "<html id=\"html\">\n" +
                                "<head>\n" +
                                "<meta charset=\"UTF-8\">\n" +
                                "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\" />\n" +
                                "<meta HTTP-EQUIV=\"pragma\" CONTENT=\"no-cache\">\n" +
                                "</head>\n" +
                                "<body>" + html + "</body>\n" +
                                "</html>";
                    }
                    // The first ad loads into the front view; every later one reuses or creates
                    // the back view, so the two never alternate.
                    if (frontWebView == null) {
                        frontWebView = new AdWebView(contextWeakReference.get());
                        // adWebClient is shared by both views, so its ad data is replaced before
                        // each load to match the page about to finish.
                        adWebClient.setAdData(data);
                        frontWebView.setAd(data);
                        frontWebView.getSettings().setSupportZoom(false);
                        frontWebView.setBackgroundColor(0);
                        frontWebView.setVerticalScrollBarEnabled(false);
                        frontWebView.setWebViewClient(adWebClient);
                        frontWebView.setWebChromeClient(new AdChromeClient());
                        frontWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                        if (adListener != null) {
                            frontWebView.setBannerListener(adListener);
                        }
                    } else {
                        if (backWebView == null) {
                            backWebView = new AdWebView(contextWeakReference.get());
                            backWebView.setBackgroundColor(0);
                            backWebView.getSettings().setSupportZoom(false);
                        }
                        adWebClient.setAdData(data);
                        backWebView.setAd(data);
                        backWebView.setVerticalScrollBarEnabled(false);
                        backWebView.setWebViewClient(adWebClient);
                        backWebView.setWebChromeClient(new AdChromeClient());
                        backWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                        if (adListener != null) {
                            backWebView.setBannerListener(adListener);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Like showTrack, but tags each hit with request code 260, which onResult also passes over.
     */
    private void sendShowTrack(ArrayList<String> pfUrl) {
        try {
            for (String url : pfUrl) {
                HttpClient.request(url, null, 260, new TrackCallback(), this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResult(Object result) {
        // Answers for other request codes, such as tracking hits, fall through without action.
        NetResponse response = (NetResponse) result;
        if (response.requestCode == 256) {
            AdData mD = (AdData) response.data;
            // Only code 200 proceeds, and the message hop moves WebView work onto the Handler's
            // thread. Any other code reports the server message and restarts the countdown from
            // now.
            if (mD.code == 200) {
                this.mHandler.sendMessage(MessageFactory.create(261, mD));
            } else {
                if (adListener != null)
                    adListener.onAdError(mD.message);
                setRefreshInterval(requestInterval);
            }
        }
    }

    @Override
    public void onError(Object result) {
        NetResponse response = (NetResponse) result;
        // Network failures on ad requests report the error text and restart the countdown the same
        // way as a non-200 answer.
        if (response.requestCode == 256) {
            if (adListener != null)
                adListener.onAdError(response.error.message);
            setRefreshInterval(requestInterval);
            Logger.log("onError", response.error.message);
        }
    }

    /**
     * Set on each out animation built by generateSwitchAnime; all callbacks are empty, so
     * animation events change no state.
     */
    private class AnimationEndListener implements Animation.AnimationListener {
        AnimationEndListener() {
        }

        @Override
        public void onAnimationEnd(Animation anim) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
}
