/*
 * Shows a web page whose address and heading come from the launching intent's "url" and "title"
 * extras. A load failure makes BrowserErrorClient reveal the error view, a tap on that view goes
 * to BrowserClickListener, and an optional bottom bar offers a back button that closes the screen.
 */
package com.solsatra.android.ANMP.GloftM3HM.installhelper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import unnamed.BrowserClickListener;
import unnamed.BrowserErrorClient;

/**
 * 浏览器界面：标题、网页、加载失败提示、可选的底部栏
 */
public class MiniBrowserActivity extends Activity implements View.OnClickListener {

	public String	url;
	private WebView	webView;
	private View	errorView;	// 加载失败提示，点击重新加载

	/**
	 * These static accessors let the listener classes in another package reach the private error
	 * view and web view.
	 */
	public static View getErrorView(MiniBrowserActivity activity) {
		return activity.errorView;
	}

	public static void loadUrl(MiniBrowserActivity activity, String url) {
		activity.webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_browser);
		// Read before the load on the last line of onCreate; if the extra is absent, url stays
		// null and is passed on as is.
		url = getIntent().getStringExtra("url");
		((TextView) findViewById(R.id.tv_browser_title)).setText(getIntent().getStringExtra("title"));
		errorView = findViewById(R.id.tv_browser_error);
		errorView.setOnClickListener(new BrowserClickListener(this));
		// The bottom bar is shown only when "isShowBottom" is true; otherwise it keeps the
		// visibility the layout gives it.
		if (getIntent().getBooleanExtra("isShowBottom", false)) {
			findViewById(R.id.ll_browser_bottom).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.btn_browser_back).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.wv_browser);
		webView.setWebViewClient(new BrowserErrorClient(this));
		// webView and its client must both be set first, so errors from this first load already
		// reach BrowserErrorClient.
		loadUrl(this, url);
	}

	@Override
	public void onClick(View v) {
		finish(); // 底部栏的返回按钮
	}
}
