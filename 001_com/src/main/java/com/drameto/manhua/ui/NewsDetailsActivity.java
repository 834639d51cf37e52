package com.drameto.manhua.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeNewsProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;

/**
 * A news article (extras of AppBeanUtils.startNewsDetails): its page in a WebView and a praise
 * button that posts the praise and counts it.
 */
public class NewsDetailsActivity extends StepActivity {

	private WebView webView;
	private TextView praiseView;
	private int praiseAmount;
	private HttpUrlTypeNewsProtocol praiseProtocol;

	@Override
	protected void initContentView() {
		setTitle(getIntent().getStringExtra("intent_extra_title"));
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		webView = new WebView(this);
		webView.setId(R.id.news_detail_web);
		praiseView = new TextView(this);
		praiseView.setId(R.id.news_detail_praise);
		praiseView.setPadding(24, 16, 24, 16);
		root.addView(praiseView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	@Override
	protected void initData() {
		praiseAmount = getIntent().getIntExtra("intent_extra_praise_amount", 0);
		showPraise();
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("intent_extra_page_url"));
		praiseProtocol = new HttpUrlTypeNewsProtocol(this, URLPathMaker.URL_ENUM.HttpUrlTypeNewsPostPraise);
	}

	private void showPraise() {
		praiseView.setText(getString(R.string.appui2_praise, praiseAmount));
	}

	@Override
	protected void setListener() {
		praiseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				praiseView.setEnabled(false);
				praiseProtocol.setPathParam(getIntent().getStringExtra("intent_extra_id"));
				praiseProtocol.runProtocol(new JSONBaseProtocol.OnSuccessListener() {
					@Override
					public void onSuccess(Object data) {
						praiseAmount++;
						showPraise();
					}
				}, new JSONBaseProtocol.OnFailedListener() {
					@Override
					public void onFailed(Object data) {
						praiseView.setEnabled(true);
					}
				});
			}
		});
	}

	@Override
	protected void cancelRequests() {
		if (praiseProtocol != null) praiseProtocol.cancelRequest();
	}
}
