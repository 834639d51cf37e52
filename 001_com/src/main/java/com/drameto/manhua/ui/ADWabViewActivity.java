/*
 * Shows an ad landing page in an in-app WebView and reports ad events to tracking URLs. The page
 * URL and optional ad data come from the launching intent, and a touch listener records the last
 * down and up positions and the up time. AdReportUtils.buildReportUrls combines those values with
 * the tracking URLs, and each resulting URL is then requested asynchronously with OkHttp.
 * Install-end URLs are sent when a package-added event arrives while the ad's interaction type is
 * 3, and close URLs are sent from onDestroy; both read the first ad's first meta group.
 */
package com.drameto.manhua.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import cj.mobile.R;

import com.drameto.manhua.bean.ADApkInstallBean;
import com.drameto.manhua.bean.ADZGAdsReturn;
import com.drameto.manhua.bean.ADZGMetaGroupReturn;
import com.drameto.manhua.bean.ADZGReturn;
import com.drameto.manhua.bean.QiHooReponseBean;
import com.drameto.manhua.utils.AdReportUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ADWabViewActivity extends AppCompatActivity {

    /**
     * Null when the intent carried no ad data, which turns off both reports.
     */
    ADZGReturn adReturn;
    QiHooReponseBean qihooBean;
    /*媒体上报触控点击位置和时间*/
    long touchUpTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558439);
        System.out.println("dev==ADWabViewActivity:");
        // Paired with unregister in onDestroy, so package-added events reach onEventAd only while
        // this activity exists.
        EventBus.getDefault().register(this);
        webView = findViewById(R.id.web_content);
        rootLayout = findViewById(R.id.root);
        loadIntentData();
    }

    /**
     * Each array holds x then y in view-relative pixels; the values stay 0 until the first touch.
     */
    private float[] touchDownPos = new float[2];
    private float[] touchUpPos = new float[2];
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Both get(0) calls need the ad list and its meta-group list to be non-empty.
        if (adReturn!= null){
            reportWinCloseUrls(adReturn.getAds().get(0).getMetaGroup().get(0).getWinCloseUrls());
        }

    }

    /**
     * The wide viewport with overview mode fits the page width to the screen, zoom gestures work
     * without on-screen controls, and a text zoom of 100 keeps the page's own font scale.
     */
    private void configureWebView() {
        WebSettings settings = null;
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(url);
        webView.setWebViewClient(new ExternalLinkClient());
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setStandardFontFamily("");
        settings.setDefaultFontSize(20);
        settings.setMinimumFontSize(12);
    }

    private void loadIntentData() {
        url = getIntent().getStringExtra("url");
        adReturn = getIntent().getParcelableExtra("ADZGReturn");
        qihooBean = (QiHooReponseBean) getIntent().getSerializableExtra("QiHooReponseBean");
        int iType = 0;
        if (adReturn != null) {
            iType = adReturn.getAds().get(0).getMetaGroup().get(0).getInteractionType();
        }
        webView.setOnTouchListener(touchListener);
        configureWebView();
    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchDownPos[0] = motionEvent.getX();
                touchDownPos[1] = motionEvent.getY();
            }
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                touchUpPos[0] = motionEvent.getX();
                touchUpPos[1] = motionEvent.getY();
                touchUpTime = System.currentTimeMillis();
            }
            // Returning false leaves the event unconsumed, so the WebView still scrolls and
            // follows clicks.
            return false;
        }
    };

    private boolean goingBack = false;

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history and finishes the activity only when no
        // history is left.
        if (webView.canGoBack()) {
            goingBack = true;
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Keeps http and https links inside this WebView and hands every other scheme, such as
     * market:, to whatever app handles ACTION_VIEW. If no app can open it, the exception is
     * swallowed, and returning true still stops the WebView from loading that URL.
     */
    private class ExternalLinkClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) return false;
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                return false; // 使用WebView不自动启动第三方浏览器
            }
            // 其他协议交给第三方应用打开，打开失败时忽略异常
            try {
                Intent intent;
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));

                ADWabViewActivity.this.startActivity(intent);
            } catch (Exception ignore) {
            }
            return true;
        }
    }

    private RelativeLayout rootLayout;
    private WebView webView;
    private boolean touchEnabled = true;
    String url = "";

    public void reportWinInstallEndUrls(List<String> urls) {  //上报安装结束
        if (urls == null || urls.size() <= 0) return;
        String clickUrl = adReturn.getAds().get(0).getMetaGroup().get(0).getClickUrl();
        // Each built URL gets its own client and an enqueued call, so the requests run off the
        // main thread; their responses are only printed.
        List<String> adList = AdReportUtils.buildReportUrls(urls, touchDownPos, touchUpPos, touchUpTime, "", webView);
        for (String urlString : adList) {
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(urlString)
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    System.out.println( "devonResponse=onFailure" );
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    System.out.println( "devonResponse="+response.body().string() );
                    response.isSuccessful();
                }});
        }

    }

    public void reportWinCloseUrls(List<String> urls) {  //上报关闭
        if (urls == null || urls.size() <= 0) return;
        String clickUrl = "";
        // With protocol type 1 the ad's click URL goes into buildReportUrls; any other type passes
        // an empty string, as the install report does.
        if (adReturn.getAds().get(0).getMetaGroup().get(0).getProtocolType() == 1) {
            clickUrl = adReturn.getAds().get(0).getMetaGroup().get(0).getClickUrl();
        }
        List<String> adList = AdReportUtils.buildReportUrls(urls, touchDownPos, touchUpPos, touchUpTime, clickUrl, webView);
        for (String urlString : adList) {
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(urlString)
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    System.out.println( "上报关闭web=onFailure" );
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    System.out.println( "上报关闭web="+response.body().string() );
                    response.isSuccessful();
                }});


        }

    }

    /**
     * Any package-added event triggers the report, whatever its package name, as long as the ad's
     * interaction type is 3. Because the subscription is sticky, an event posted with postSticky
     * before registration would also be delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAd(ADApkInstallBean bean) {

        if (adReturn != null && adReturn.getAds().get(0).getMetaGroup().get(0).getInteractionType() == 3) {
            reportWinInstallEndUrls(adReturn.getAds().get(0).getMetaGroup().get(0).getWinInstallEndUrls());
        }


    }

}
