/*
 * Shows a chapter purchase page in a WebView, with the URL built from the book and chapter IDs in
 * the launching Intent's extras. Scripts on the page reach the app through the object bound as
 * appinterface. The page is built and loaded again whenever a child activity returns result code
 * 9000.
 */
package com.ixberex.shucheng;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.ixberex.shucheng.util.JavaScriptinterface;
import com.ixberex.shucheng.util.LogUtils;
import com.ixberex.shucheng.view.MyChromeClient;
import com.ixberex.shucheng.view.MyWebViewClient;
import com.ixberex.shucheng.view.ProgressView;
import com.ixberex.shucheng.view.TitleView;

@SuppressLint("SetJavaScriptEnabled")
public class BuyChapterActivity extends StatisticsAcitvity {
	private TitleView mTitle;
	private WebView webView;
	private JavaScriptinterface jsif;

	private ProgressView pbLoading;

	private int BookID;
	private String BookName;
	private int ChapterID;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_info);

		mTitle = (TitleView) findViewById(R.id.title);
		mTitle.setTitle(R.string.title_ChapterBuy);
		mTitle.setLeftButton(R.string.back, new TitleView.OnLeftButtonClickListener() {
			@Override
			public void onClick(View button) {
				finish();
			}
		});

		// The launching Intent must carry extras, because getExtras returns null when there are
		// none. A missing BookID or ChapterID key reads as 0 and goes into the URL as is.
		Bundle b = this.getIntent().getExtras();
		BookID = b.getInt("BookID");
		BookName = b.getString("BookName");
		ChapterID = b.getInt("ChapterID");
		loadWebView();
	}

	@SuppressWarnings("deprecation")
	private void loadWebView() {
		// Each call creates a fresh bridge and binds it again, so a reload after result 9000 gets
		// a new interface object. The MyWebViewClient below shares that same jsif instance.
		jsif = new JavaScriptinterface(this, this);
		pbLoading = (ProgressView) findViewById(R.id.pbLoading);
		webView = (WebView) findViewById(R.id.webview);
		webView.addJavascriptInterface(jsif, "appinterface");
		webView.getSettings().setJavaScriptEnabled(true);
		// The value 0x000000 has a zero alpha byte, so the WebView background is fully transparent
		// rather than black.
		webView.setBackgroundColor(0x000000);
		webView.setWebChromeClient(new MyChromeClient(pbLoading));
		webView.setWebViewClient(new MyWebViewClient(this, jsif));
		webView.loadUrl("https://m.bookapp.example/appa/uservipbuy.aspx?BookID=" + BookID + "&ChapterID=" + ChapterID);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode, so any child activity that returns 9000
		// makes the purchase page load again.
		switch (resultCode) {
		case 9000:
			LogUtils.i("alipay", "buychapter页刷新");
			loadWebView();
			break;
		default:
			break;
		}
	}
}
