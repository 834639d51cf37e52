package com.drameto.manhua.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;

/**
 * Web page screen: shows intent_extra_url under the title intent_extra_title; with
 * intent_extra_isredirect the page's own links open inside this screen too.
 */
public class H5Activity extends StepActivity {

	private WebView webView;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_h5);
	}

	@Override
	protected void findViews() {
		webView = (WebView) findViewById(R.id.web_view);
		((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("intent_extra_title"));
	}

	@Override
	protected void initData() {
		webView.getSettings().setJavaScriptEnabled(true);
		if (getIntent().getBooleanExtra("intent_extra_isredirect", false))
			webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("intent_extra_url");
		if (url != null)
			webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
