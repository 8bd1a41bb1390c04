/*
 * Shows a book's detail page in a WebView and keeps its last-read display in step with the reading
 * history held by the JavaScript bridge. After the page finishes loading, and on each later
 * resume, two history fields are pushed into the page through UpdateLastReadInfo. The right title
 * button opens the chapter list at the last-read chapter. Link clicks go to URLUtil.openLink, and
 * load errors show a bundled error page. Result code 9000 rebuilds the WebView. A
 * CheckChapterModify check also starts on creation.
 */
package com.ixberex.shucheng;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixberex.shucheng.util.CommonUtil;
import com.ixberex.shucheng.util.JavaScriptinterface;
import com.ixberex.shucheng.util.LogUtils;
import com.ixberex.shucheng.util.URLUtil;
import com.ixberex.shucheng.util.book.CheckChapterModify;
import com.ixberex.shucheng.view.MyChromeClient;
import com.ixberex.shucheng.view.ProgressView;
import com.ixberex.shucheng.view.TitleView;

import java.net.URLEncoder;

@SuppressLint("SetJavaScriptEnabled")
public class InfoActivity extends StatisticsAcitvity {
	private TitleView mTitle;
	private WebView webView;
	private ProgressBar progressbar;
	private JavaScriptinterface jsif;

	private ProgressView pbLoading;
	/**
	 * Stays false until onPageFinished runs, so onResume skips UpdateLastReadInfo until a page has
	 * loaded. Nothing sets it back to false, including a reload.
	 */
	private boolean pageFinished=false;

	private int BookID;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_info);

		mTitle = (TitleView) findViewById(R.id.title);
		mTitle.setTitle(R.string.title_info);
		mTitle.setLeftButton(R.string.back, new TitleView.OnLeftButtonClickListener() {
			@Override
			public void onClick(View button) {
				finish();
			}
		});
		mTitle.setRightButton(R.string.title_ChapterMenu, new TitleView.OnRightButtonClickListener() {
			@Override
			public void onClick(View button) {
				Intent it = new Intent(InfoActivity.this, ChapterListActivity.class);
				Bundle b = new Bundle();
				b.putInt("BookID", BookID);
				// The last-read chapter is looked up at click time, not at launch, so the list
				// opens at the chapter most recently recorded.
				b.putInt("LastReadChapterID", jsif.getLastReadChapterID(BookID));
				it.putExtras(b);
				startActivity(it);
			}
		});

		BookID = this.getIntent().getExtras().getInt("BookID");

		loadWebView();
		// Runs after loadWebView and takes the ID as a string; for example, BookID 123 becomes
		// "123".
		new CheckChapterModify(BookID+"").Check();
	}

	@SuppressWarnings("deprecation")
	private void loadWebView() {
		jsif = new JavaScriptinterface(this, this);
		pbLoading = (ProgressView) findViewById(R.id.pbLoading);
		webView = (WebView) findViewById(R.id.webview);
		webView.addJavascriptInterface(jsif, "appinterface");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(0x000000);

		webView.setWebChromeClient(new MyChromeClient(pbLoading));
		// Uses the inner WebViewClient below instead of MyWebViewClient, so that onPageFinished
		// can set pageFinished and push the reading history.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("https://m.bookapp.example/appa/info.aspx?BookID=" + BookID);
	}
	
	
	protected void onResume() {
		super.onResume();
		if(pageFinished){
			String[] readArr=jsif.getReadHistory(BookID);
			// Elements 0 and 2 of the history array become the two quoted string arguments, and
			// element 1 is not sent.
			if (readArr.length>1) {
				webView.loadUrl("javascript:UpdateLastReadInfo(\"" + readArr[0] + "\",\"" + readArr[2] + "\")");
			}
		}
	}

	private class WebViewClient extends android.webkit.WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the URL itself, so every link is
			// handled by URLUtil.openLink.
			URLUtil.openLink(view, url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The flag is set first, so every later onResume repeats this same history push.
			pageFinished=true;
			String[] readArr=jsif.getReadHistory(BookID);
			if (readArr.length>1) {
				webView.loadUrl("javascript:UpdateLastReadInfo(\"" + readArr[0] + "\",\"" + readArr[2] + "\")");
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Replaces the failed page with the bundled err.html. The two ?-separated parts are
			// the view height, converted by CommonUtil.px2dp, and the URL-encoded failing URL, for
			// example err.html?600?https%3A%2F%2F...
			view.loadUrl("file:///android_asset/err.html?" + CommonUtil.px2dp(view.getHeight()) + "?"
					+ URLEncoder.encode(failingUrl));
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On result 9000 a new bridge is bound and info.aspx is loaded again. The inner client's
		// onPageFinished then pushes the history once more.
		switch (resultCode) {
		case 9000:
			LogUtils.i("alipay", "info页刷新");
			loadWebView();
			break;
		default:
			break;
		}
	}



}
