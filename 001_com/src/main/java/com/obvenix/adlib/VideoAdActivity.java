/*
 * Plays a full-screen video ad described by intent extras, then switches to a WebView end card or
 * landing page once the video completes. A locally cached copy of the video is used when one
 * exists. Playback events from the player view arrive through the VideoHost callbacks, and each
 * one fires its own list of tracking URLs through sendTrack. Taps on the page and APK links lead
 * to downloadApk, which stores a DownloadRecord and then passes the URL to DownloadService.
 * Success, progress, failure and close are reported to the listener held by VideoAd.getInstance().
 */
package com.obvenix.adlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.obvenix.adlib.net.HttpClient;
import com.obvenix.adlib.utils.DownloadRecord;
import com.obvenix.adlib.utils.DownloadRecordStore;
import com.obvenix.adlib.utils.IntentUtils;
import com.obvenix.adlib.utils.Logger;
import com.obvenix.adlib.utils.Md5Utils;
import com.obvenix.adlib.utils.StoragePaths;
import com.obvenix.adlib.widget.VideoHost;
import com.obvenix.adlib.widget.VideoPlaybackCallback;
import com.obvenix.adlib.widget.VideoPlayerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as its own touch listener and download listener for the ad WebView, and as the VideoHost
 * callback target for the player view.
 */
public class VideoAdActivity extends Activity implements View.OnTouchListener, DownloadListener, VideoHost {
    public static final String ORIGIN_TIME = "%25%25origin_time%25%25";
    public static final String START_TIME = "%25%25start_time%25%25";
    public static final String CUR_TIME = "%25%25cur_time%25%25";

    private VideoPlayerView videoPlayerView;
    private FrameLayout contentView;
    private String html;
    private WebView adWebView;
    private ImageButton closeButton;
    private boolean isComplete = false;
    /**
     * Tracking URL lists copied from intent extras. Each list is passed whole to sendTrack when
     * its event happens, or is serialised into the download record.
     */
    private ArrayList<String> imp = new ArrayList<>();
    private ArrayList<String> click = new ArrayList<>();
    private ArrayList<String> video_start = new ArrayList<>();
    private ArrayList<String> down_succ = new ArrayList<>();
    private ArrayList<String> install_succ = new ArrayList<>();

    private ArrayList<String> install_start = new ArrayList<>();
    private ArrayList<String> down_start = new ArrayList<>();


    private ArrayList<String> active = new ArrayList<>();
    private ArrayList<String> error = new ArrayList<>();
    private ArrayList<String> resume = new ArrayList<>();
    private ArrayList<String> pause = new ArrayList<>();
    private Context context;
    private int notify;
    private boolean isTouch = false;
    private String video_url;
    private String video_hurl;
    private String pkg;
    private String app_name;
    private String mainImg;
    private String endcardhtml;
    private String title;

    private FrameLayout webViewLayout;

    /**
     * Only ever set here, so the close button is added only from onVideoComplete.
     */
    private boolean videoSkip = false;

    /**
     * Set when a failure has already been reported to the listener, so that onDestroy does not
     * report a second failure.
     */
    private boolean isFailed = false;

    // Message 0 adds the close button to the top-right corner
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        // The close button is 29 dp square, with 13 px margins on the top and
                        // right. For example, at density 3.0 it is 87 px square. The left and
                        // bottom margins are x = 0 * density, which is always 0.
                        float density = getResources().getDisplayMetrics().density;
                        double xp = 0 * density;
                        int x = (int) xp;

                        int ww = (int) (density * 29.0);
                        int wh = (int) (density * 29.0);
                        FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(ww, wh, Gravity.TOP | Gravity.RIGHT);
                        bp.setMargins(x, 13, 13, x);
                        // If closeButton already has a parent, for example when onVideoComplete
                        // runs twice, addView throws IllegalStateException and the empty catch
                        // ignores it.
                        contentView.addView(closeButton, bp);
                        contentView.requestLayout();
                    } catch (Exception e) {
                    }
                    break;

                default:
                    break;
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any Throwable during setup is reported as a play failure and closes the activity.
        try {
            context = this;
            getIntent().getExtras();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            if (getIntent().hasExtra(AdKeys.VIDEO_URL)) {
                video_url = getIntent().getStringExtra(AdKeys.VIDEO_URL);
            }
            // finish() only schedules the close, so the rest of onCreate still runs with an empty
            // video_url.
            if (TextUtils.isEmpty(video_url)) {
                finish();
            }

            // getStringArrayListExtra returns null if the extra exists but holds another type;
            // addAll(null) then throws and goes to the outer catch as a setup failure.
            if (getIntent().hasExtra(AdKeys.IMP)) {
                imp.addAll(getIntent().getStringArrayListExtra(AdKeys.IMP));
            }
            if (getIntent().hasExtra(AdKeys.CLICK)) {
                click.addAll(getIntent().getStringArrayListExtra(AdKeys.CLICK));
            }

            if (getIntent().hasExtra(AdKeys.VIDEO_START)) {
                video_start.addAll(getIntent().getStringArrayListExtra(AdKeys.VIDEO_START));
            }

            if (getIntent().hasExtra(AdKeys.DOWN_SUCC)) {
                down_succ.addAll(getIntent().getStringArrayListExtra(AdKeys.DOWN_SUCC));
            }
            if (getIntent().hasExtra(AdKeys.INSTALL_SUCC)) {
                install_succ.addAll(getIntent().getStringArrayListExtra(AdKeys.INSTALL_SUCC));
            }
            if (getIntent().hasExtra(AdKeys.ACTIVE)) {
                active.addAll(getIntent().getStringArrayListExtra(AdKeys.ACTIVE));
            }
            if (getIntent().hasExtra(AdKeys.DOWN_START)) {
                down_start.addAll(getIntent().getStringArrayListExtra(AdKeys.DOWN_START));
            }
            if (getIntent().hasExtra(AdKeys.INSTALL_START)) {
                install_start.addAll(getIntent().getStringArrayListExtra(AdKeys.INSTALL_START));
            }

            if (getIntent().hasExtra(AdKeys.HTML)) {
                html = getIntent().getStringExtra(AdKeys.HTML);
            }

            if (getIntent().hasExtra(AdKeys.VIDEO_HURL)) {
                video_hurl = getIntent().getStringExtra(AdKeys.VIDEO_HURL);
            }

            if (getIntent().hasExtra(AdKeys.IS_TOUCH)) {
                isTouch = getIntent().getBooleanExtra(AdKeys.IS_TOUCH, false);
            }

            if (getIntent().hasExtra(AdKeys.PKG)) {
                pkg = getIntent().getStringExtra(AdKeys.PKG);
            }

            if (getIntent().hasExtra(AdKeys.APP_NAME)) {
                app_name = getIntent().getStringExtra(AdKeys.APP_NAME);
            }

            if (getIntent().hasExtra(AdKeys.ERROR)) {
                error.addAll(getIntent().getStringArrayListExtra(AdKeys.ERROR));
            }
            if (getIntent().hasExtra(AdKeys.PAUSE)) {
                pause.addAll(getIntent().getStringArrayListExtra(AdKeys.PAUSE));
            }

            if (getIntent().hasExtra(AdKeys.RESUME)) {
                resume.addAll(getIntent().getStringArrayListExtra(AdKeys.RESUME));
            }

            if (getIntent().hasExtra(AdKeys.MAIN_IMG)) {
                mainImg = getIntent().getStringExtra(AdKeys.MAIN_IMG);
            }

            // This extra is read by a literal key and supplies the end-card button text.
            if (getIntent().hasExtra("endcardhtml")) {
                endcardhtml = getIntent().getStringExtra("endcardhtml");
            }

            if (getIntent().hasExtra(AdKeys.TITLE)) {
                title = getIntent().getStringExtra(AdKeys.TITLE);
            }

            contentView = new FrameLayout(this);
            contentView.setBackgroundColor(Color.BLACK);
            isComplete = false;

            webViewLayout = new FrameLayout(this);

            // Hidden until the video completes. The video view is added after it in the same
            // FrameLayout, so it draws on top while playing.
            adWebView = new AdWebView(this);
            adWebView.setAnimationCacheEnabled(true);
            adWebView.setBackgroundColor(Color.WHITE);
            adWebView.setWebViewClient(new WebViewHandler());
            adWebView.setWebChromeClient(new WebChromeHandler());
            adWebView.setDownloadListener(this);
            FrameLayout.LayoutParams ww = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            webViewLayout.addView(adWebView, ww);
            webViewLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mainImg)) {
                Logger.d("doll", "adWebView.loadUrl(mainImg);" + mainImg);
                // End card page built from the main image, title and button text
                String template = "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "<head>\n" +
                        "<meta charset=\"utf-8\">\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "<div style=\"margin: 0;height: 40%; width: 100%;\">\n" +
                        "\t<img style=\"margin: 0;\" width=\"100%\" height=\"100%\" src='+loadImg+'/>\n" +
                        "\t<p style=\"margin-top:80px;margin-left:80px;margin-right:80px;text-align: center;color: dodgerblue;font-size: 45px\">标题</p>\n" +
                        " \t<div style=\"text-align: center;\"><button style=\"margin-top:80px;border-radius:15px;padding-left:30px;padding-right:30px;padding-top:20px;padding-bottom:20px;color: white;font-size: 50px;background-color: deepskyblue;width: 80%;\">立即下载</button></div>\n" +
                        "</div>\n" +
                        "</body>\n" +
                        "</html>";
                // The image URL is HTML-escaped because it sits inside a single-quoted src
                // attribute. TextUtils.htmlEncode turns a quote into an entity, so it cannot end
                // the attribute early.
                String temp = template.replace("+loadImg+", TextUtils.htmlEncode(mainImg));
                if (!TextUtils.isEmpty(endcardhtml)) {
                    // The button label and heading keep their built-in text unless the extras
                    // supply replacements. A missing title blanks the heading rather than keeping
                    // the built-in text.
                    temp = temp.replace("立即下载", TextUtils.htmlEncode(endcardhtml));
                }
                if (!TextUtils.isEmpty(title)) {
                    temp = temp.replace("标题", TextUtils.htmlEncode(title));
                } else {
                    temp = temp.replace("标题", "");
                }

                Logger.d("doll", "temp:" + temp);
                // A null base URL loads the end card as a standalone document; the first tap in
                // onTouch replaces it with the landing page.
                adWebView.loadDataWithBaseURL(null, temp, "text/html", "UTF-8", null);

            } else {
                // With no main image, the landing page is shown straight away after the video: the
                // inline HTML when video_hurl is empty, otherwise the page at video_hurl.
                if (TextUtils.isEmpty(video_hurl)) {
                    Logger.d("doll", "TextUtils.isEmpty(video_hurl)");
                    adWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                } else {
                    Logger.d("doll", "video_hurl:" + video_hurl);
                    adWebView.loadUrl(video_hurl);
                }
            }
            contentView.addView(webViewLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


            videoPlayerView = new VideoPlayerView(this);
            contentView.addView(videoPlayerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // Play the cached copy if it was already downloaded
            File dir = new File(StoragePaths.CACHE_DIR);
            // The cache name is the MD5 of the video URL plus ".mp4", so the same URL always maps
            // to the same file in StoragePaths.CACHE_DIR. When that file exists it is played
            // through a content Uri; otherwise the remote URL is streamed.
            File file = new File(dir, Md5Utils.md5(video_url) + ".mp4");
            Uri uri = UriUtils.getUri(context, file);
            if (file.exists()) {
                videoPlayerView.play(uri);
            } else {
                videoPlayerView.play(video_url);
            }

            // The callback is set after play() has been called; this code does not show whether
            // events fired before this point would reach onVideoPlay.
            videoPlayerView.setCallback(this);
            setContentView(contentView);
            try {
                // The button is created but only attached when handler message 0 runs. Tapping it
                // finishes the activity, and onDestroy then reports the outcome.
                closeButton = new ImageButton(context);
                closeButton.setBackgroundResource(android.R.drawable.ic_menu_close_clear_cancel);
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                });

            } catch (Exception e) {
            }
            // Touches on the WebView go to onTouch, which turns the first tap on the end card into
            // a click.
            adWebView.setOnTouchListener(this);
            if (videoSkip) {
                mHandler.sendEmptyMessageDelayed(0, 0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // A failure here sets isFailed before finish, so onDestroy does not send a second
            // failure callback.
            if (VideoAd.getInstance().getVideoAdListener() != null) {
                VideoAd.getInstance().getVideoAdListener().onVideoAdPlayFailed(t.getMessage());
            }
            isFailed = true;
            finish();
        }
    }

    String replace(String url) {
        // Braces are removed from each tracking URL before the request, so a template like "a{b}c"
        // becomes "abc".
        url = url.replaceAll("\\{", "");
        url = url.replaceAll("\\}", "");
        return url;
    }

    public void sendTrack(ArrayList<String> arraylist) {
        Logger.d("doll", "------------------------ sendTrack ------------------------");
        try {
            // Each URL is requested independently with a new TrackCallback. An exception thrown by
            // one request ends the loop, and the later URLs in the list are not sent.
            for (String url : arraylist) {
                HttpClient.request(replace(url), null, 260, new TrackCallback(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back-key handling in
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            if (view == adWebView) {
                // Only the finger-up event counts as a tap, so a single touch sequence is handled
                // once.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    String url = video_hurl;
                    // An APK landing URL starts a download and a click track on every tap, not
                    // just the first one.
                    if (url != null && url.endsWith(".apk")) {
                        sendTrack(click);
                        Logger.d("doll", "onTouch onDownloadStart");
                        downloadApk(url);
                        return false;
                    }
                    // While the end card is showing, the first tap loads the landing page and
                    // sends the click track. Clearing mainImg makes later taps skip this branch,
                    // so the click is counted once.
                    if (!TextUtils.isEmpty(mainImg)) {
                        if (TextUtils.isEmpty(video_hurl)) {
                            adWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                        } else {
                            adWebView.loadUrl(video_hurl);
                        }

                        sendTrack(click);
                        mainImg = null;
                    }
                    // Returning false lets the WebView still handle the touch itself, for
                    // scrolling or following links.
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private class WebViewHandler extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            Logger.d("doll", "shouldOverrideUrlLoading:WebResourceRequest");
            // The framework default forwards this request-based overload to the String overload
            // below, so both paths share its routing.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            Logger.d("doll", "shouldOverrideUrlLoading:" + url);
            try {
                Uri uri = Uri.parse(url);
                // A URL with no scheme makes getScheme() return null. The NPE is caught, and the
                // method falls back to super.
                String scheme = uri.getScheme().toLowerCase();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (scheme.equals("http") || scheme.equals("https")) {

                    String path = uri.getPath().toLowerCase();

                    if (path.endsWith(".apk")) {
                        Logger.d("doll", "shouldOverrideUrlLoading onDownloadStart");
                        downloadApk(url);
                        sendTrack(click);
                        return true;
                    } else {
                        // Other web links load in the same WebView; returning true stops the
                        // default load from also running.
                        view.loadUrl(url);
                        return true;
                    }

                } else if (scheme.equals("tel")) {
                    // tel and sms links open in whatever app handles them, started as a new task
                    // because the call uses the context field.
                    Intent mIntent = new Intent();
                    mIntent.setAction("android.intent.action.VIEW");
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.setData(Uri.parse(url));
                    context.startActivity(mIntent);
                    return true;
                } else if (scheme.equals("sms")) {
                    Intent mIntent = new Intent();
                    mIntent.setAction("android.intent.action.VIEW");
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.setData(Uri.parse(url));
                    context.startActivity(mIntent);
                    return true;
                } else if (IntentUtils.hasHandler(context, intent)) {
                    // Both branches start the same VIEW intent. When no app can handle it,
                    // startActivity throws ActivityNotFoundException, which is caught, and the
                    // method returns super's result.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.d("doll", "onPageFinished");
            // setScrollBarSize needs API 16, so the thin 2 px scrollbar and the hardware layer are
            // applied only from that level.
            if (Build.VERSION.SDK_INT >= 16) {
                adWebView.setScrollBarSize(2);
                adWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("doll", "onPageStarted");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default WebViewClient implementation cancels the load on an SSL error, and this
            // override does nothing beyond logging.
            super.onReceivedSslError(view, handler, error);
            Logger.d("doll", "onReceivedSslError");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.d("doll", "onReceivedError");
        }
    }

    private class WebChromeHandler extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url,
                                 String message, final JsResult result) {
            // No dialog is shown while the activity is finishing.
            if (VideoAdActivity.this.isFinishing()) {
                return true;
            }
            new AlertDialog.Builder(VideoAdActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                    .setMessage(message)
                    .setPositiveButton("确定", new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
            // The alert is confirmed as soon as it is shown, so page script continues without
            // waiting for the dialog button.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url,
                                   String message, JsResult result) {
            // Confirming before calling super answers the page's confirm() call as accepted.
            result.confirm();
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            // The prompt is confirmed with no text, so page script receives no typed value.
            result.confirm();
            return super.onJsPrompt(view, url, message, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            VideoAdActivity.this.setTitle(title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            VideoAdActivity.this.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // Any origin that asks is granted location access. The false third argument means the
            // grant is not retained.
            callback.invoke(origin, true, false);
        }

    }

    @Override
    public void onDownloadStart(String url, String s1, String s2, String mimetype, long l) {
        Logger.d("doll", "onDownloadStart");
        // Only APK downloads are handled; other MIME types are ignored.
        if (mimetype.equals("application/vnd.android.package-archive")) {
            downloadApk(url);
            sendTrack(click);
        }
    }

    private void downloadApk(String url) {
        // The record is stored before DownloadService gets the action, so it already exists when
        // the action is sent. The toast tells the user the download is in progress.
        insertDownloadRecord(context, url);
        Helper.showMessage(context, "正在下载中...请稍候!");
        Bundle extras = new Bundle();
        extras.putString(AdKeys.VIDEO_HURL, url);
        extras.putString(AdKeys.PKG, pkg);
        // The URL travels under the VIDEO_HURL key together with the package name, and the service
        // is asked to run action "b".
        DownloadService.sendAction(context, "b", extras);
    }

    public void insertDownloadRecord(Context context, String url) {
        try {
            DownloadRecord dr = new DownloadRecord();
            dr.setUrl(url);
            if (!TextUtils.isEmpty(pkg)) {
                dr.setPkg(pkg);
            }
            // Each event list is flattened with Helper.listToString, so the follow-up events can
            // be tracked outside this activity.
            dr.setDownSucc(Helper.listToString(down_succ));
            dr.setInstallSucc(Helper.listToString(install_succ));
            dr.setActive(Helper.listToString(active));
            dr.setNotify(notify);
            dr.setAppName(app_name);
            dr.setHostPackage(context.getPackageName());
            dr.setDeviceInfo(DeviceInfo.getDeviceInfo());
            dr.setInstallStart(Helper.listToString(install_start));
            dr.setDownStart(Helper.listToString(down_start));
            // Any failure while building or storing the record is ignored, and downloadApk still
            // starts the download.
            DownloadRecordStore.insert(context, dr);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onVideoPlay(VideoPlaybackCallback callback) {
        // isStart ensures the impression and video-start tracks fire only once per activity
        // instance, even if the player reports play again after a pause.
        if (!isStart) {
            sendTrack(imp);
            sendTrack(video_start);
            isStart = true;
        }
    }

    boolean isStart = false;

    public void onVideoVolumeChanged(VideoPlaybackCallback callback, int volume) {
    }

    @Override
    public void onVideoComplete(VideoPlaybackCallback callback) {
        try {
            if (VideoAd.getInstance().getVideoAdListener() != null) {
                VideoAd.getInstance().getVideoAdListener().onVideoAdPlayComplete();
            }
            // isComplete stops onResume and onPause from touching the finished player and decides
            // which callback onDestroy sends.
            isComplete = true;
            adWebView.requestFocus();
            adWebView.requestLayout();
        } catch (Exception e) {
        } finally {
            // The finally block still swaps the video for the page and schedules the close button,
            // even if the listener throws.
            videoPlayerView.setVisibility(View.GONE);
            webViewLayout.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessageDelayed(0, 0);
        }
    }

    @Override
    public void onVideoError(VideoPlaybackCallback callback) {
        if (VideoAd.getInstance().getVideoAdListener() != null) {
            VideoAd.getInstance().getVideoAdListener().onVideoAdPlayFailed("Video player error");
        }
        // isFailed is set before finish so that onDestroy skips its own failure report.
        isFailed = true;
        sendTrack(error);
        finish();
    }

    public void onVideoClick(VideoPlaybackCallback callback) {
    }

    @Override
    public void onVideoPause(VideoPlaybackCallback callback) {
        sendTrack(pause);
    }

    @Override
    public void onVideoResume(VideoPlaybackCallback callback) {
        sendTrack(resume);
    }

    @Override
    protected void onResume() {
        // After completion the player is hidden and left alone; before that it follows the
        // activity lifecycle.
        if (videoPlayerView != null && !isComplete) {
            videoPlayerView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // super.onPause runs first here, and super.onResume runs last in onResume, so the player
        // pauses after the activity and resumes before it.
        if (videoPlayerView != null && !isComplete) {
            videoPlayerView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (videoPlayerView != null) {
                // Finishing after completion reports a close. Leaving early without an
                // already-reported failure reports a failure. An already-reported failure sends
                // nothing more.
                if (isComplete) {
                    if (VideoAd.getInstance().getVideoAdListener() != null) {
                        VideoAd.getInstance().getVideoAdListener().onVideoAdClose();
                    }
                } else if (!isFailed) {
                    if (VideoAd.getInstance().getVideoAdListener() != null) {
                        VideoAd.getInstance().getVideoAdListener().onVideoAdPlayFailed("Video play error");
                    }
                }
                // videoPlayerView is null when onCreate failed before creating it; in that case no
                // callback is sent and no stop is needed.
                videoPlayerView.stop();
                videoPlayerView = null;
            }
            System.gc();
        } catch (Throwable t) {
        }
        super.onDestroy();
    }

    @Override
    public void onVideoProgress(VideoPlaybackCallback callback, int progress, int duration) {
        // Progress and duration go straight to the listener on each report; nothing is tracked for
        // them here.
        if (VideoAd.getInstance().getVideoAdListener() != null) {
            VideoAd.getInstance().getVideoAdListener().onVideoAdPlayProgress(progress, duration);
        }
    }
}
