package com.pelvavik.plugin;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * 内置落地页：网页链接在页面内打开，其他协议的链接作为唤起链接交给监听
 */
public class LandingPage {
    public final Context context;
    public final String createUrl;
    public WeakReference<Object> ownerRef;
    public LandingPageListener listener;
    public String prefetchToken;
    public String appId;
    public String adn;
    public WebView webView;

    public LandingPage(Context context, String createUrl) {
        this.context = context;
        this.createUrl = createUrl;
    }

    public void load(String url) {
        if (webView == null) {
            webView = new WebView(context);
            webView.setWebViewClient(new PageClient());
            if (listener != null) {
                listener.onPageCreated(createUrl);
            }
        }
        webView.loadUrl(url);
    }

    public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                if (listener != null) {
                    listener.onLandingPage(url);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.onPageOpened(createUrl, Uri.parse(url));
            }
        }
    }
}
