/*
 * Shows one chapter in a WebView. onCreate sets a title bar whose back button closes the screen
 * and reads BookID and ChapterID from the launching intent. loadWebView then uses those ids to
 * build the page URL, so they must be read before it runs.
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
public class ReadTestActivity extends StatisticsAcitvity {

	private WebView webView;
	private JavaScriptinterface jsif;
	private TitleView mTitle;
	private int BookID, ChapterID;
	private ProgressView pbLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_info);

		mTitle = (TitleView) findViewById(R.id.title);
		mTitle.setTitle(R.string.title_ChapterRead);
		mTitle.setLeftButton(R.string.back, new TitleView.OnLeftButtonClickListener() {

			@Override
			public void onClick(View button) {
				finish();
			}
		});

		// getExtras returns null when the intent has no extras, so such a launch fails here, while
		// a missing key makes getInt return 0.
		Bundle bundle = getIntent().getExtras();
		BookID = bundle.getInt("BookID");
		ChapterID = bundle.getInt("ChapterID");

		loadWebView();

	}

	private void loadWebView() {
		jsif = new JavaScriptinterface(this, this);

		pbLoading = (ProgressView) findViewById(R.id.pbLoading);

		webView = (WebView) findViewById(R.id.webview);

		// Page scripts reach jsif as "appinterface". It is added before loadUrl so the page can
		// use it.
		webView.addJavascriptInterface(jsif, "appinterface");

		webView.getSettings().setJavaScriptEnabled(true);

		// Color 0 is fully transparent, so the layout background shows behind the page.
		webView.setBackgroundColor(0);

		webView.setWebChromeClient(new MyChromeClient(pbLoading));

		webView.setWebViewClient(new MyWebViewClient(this, jsif));

		webView.loadUrl("https://m.reader.example/appa/Info_ChapterRead.aspx?BookID="
				+ BookID + "&ChapterID=" + ChapterID);

		// Runs as soon as loadUrl starts, not when the page finishes loading.
		jsif.writeReadHistory(BookID, ChapterID, 1);

	}
}
