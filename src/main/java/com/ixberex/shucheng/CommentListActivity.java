/*
 * Shows the comment list for one book in a WebView, with a back button that closes the activity.
 * Only the BookID extra is used, and the first page, p1.html, is always requested.
 */
package com.ixberex.shucheng;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.ixberex.shucheng.util.JavaScriptinterface;
import com.ixberex.shucheng.view.MyChromeClient;
import com.ixberex.shucheng.view.MyWebViewClient;
import com.ixberex.shucheng.view.ProgressView;
import com.ixberex.shucheng.view.TitleView;

@SuppressLint("SetJavaScriptEnabled")
public class CommentListActivity extends StatisticsAcitvity {
	private TitleView mTitle;
	private WebView webView;
	private JavaScriptinterface jsif;
	private ProgressView pbLoading;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_info);

		mTitle = (TitleView) findViewById(R.id.title);
		mTitle.setTitle(R.string.title_commentlist);
		mTitle.setLeftButton(R.string.back, new TitleView.OnLeftButtonClickListener() {
			@Override
			public void onClick(View button) {
				finish();
			}
		});

		loadWebView();
	}

	@SuppressWarnings("deprecation")
	private void loadWebView() {
		jsif = new JavaScriptinterface(this, this);
		pbLoading = (ProgressView) findViewById(R.id.pbLoading);
		webView = (WebView) findViewById(R.id.webview);
		// Scripts on the page call the app through the name appinterface. It is bound before the
		// load so the first page can use it.
		webView.addJavascriptInterface(jsif, "appinterface");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(0x000000);
		webView.setWebChromeClient(new MyChromeClient(pbLoading));
		webView.setWebViewClient(new MyWebViewClient(this, jsif));
		// A missing BookID extra reads as 0, which gives .../xiaoshuo/0/shupingappa/p1.html.
		Bundle b = this.getIntent().getExtras();
		webView.loadUrl("https://m.bookapp.example/xiaoshuo/" + b.getInt("BookID") + "/shupingappa/p1.html");
	}
}
