// Stand-in for the fusion SDK host that loads the plug-in (com.pelvavik.fusionsdk): the activity that
// opens an ad's landing page; it shows the page URL it was started with (extra "url") in a web view.
package com.pelvavik.fusionsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ADActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
