/*
 * Shows one web page in a WebView under the CommonActivity header, with title and address taken
 * from the extras of the starting intent.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvono.photography.R;

/**
 * 通用的网页页面：标题与地址由 goCommonWebView 以 "title_key"、"url_key" 传入
 */
public class CommonWebViewActivity extends CommonActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = this;
		context = this;
		super.onCreate(savedInstanceState, R.layout.common_web_view_layout);
		titleTextView.setText(getIntent().getStringExtra("title_key"));
		WebView webView = (WebView) findViewById(R.id.common_web_view);
		// A plain WebViewClient keeps links opened from the page inside this WebView instead of
		// handing them to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url_key"));
	}
}
