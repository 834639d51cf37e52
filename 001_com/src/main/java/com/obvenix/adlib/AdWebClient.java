package com.obvenix.adlib;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of the ad pages: tells the page callback when the ad has loaded or failed, and opens
 * a link the ad page follows in the ad browser (a click).
 */
class AdWebClient extends WebViewClient {
    private final Context context;
    AdPageCallback pageCallback;
    private AdData adData;

    AdWebClient(Context context) {
        this.context = context;
    }

    void setAdData(AdData adData) {
        this.adData = adData;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageCallback != null) {
            pageCallback.onPageFinished(view);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (pageCallback != null && request.isForMainFrame()) {
            pageCallback.onPageError();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (pageCallback != null) {
            pageCallback.cancelPendingTimers();
            pageCallback.onAdClicked();
        }
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("url", url);
        if (adData != null && adData.adName != null) {
            intent.putExtra(AdKeys.keyAdName, adData.adName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
