/*
 * Shows a book's chapter list in a WebView, opened at the book and last-read chapter IDs from the
 * launching Intent's extras. The right title button flips its own label between the descending and
 * ascending strings. It then calls the page's ChangeOrder script to reorder the list. Page scripts
 * reach the app through the appinterface bridge.
 */
package com.ixberex.shucheng;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ixberex.shucheng.util.JavaScriptinterface;
import com.ixberex.shucheng.view.MyChromeClient;
import com.ixberex.shucheng.view.MyWebViewClient;
import com.ixberex.shucheng.view.ProgressView;
import com.ixberex.shucheng.view.TitleView;

@SuppressLint("SetJavaScriptEnabled")
public class ChapterListActivity extends StatisticsAcitvity {
	private TitleView mTitle;
	private WebView webView;
	private ProgressBar progressbar;
	private JavaScriptinterface jsif;

	private ProgressView pbLoading;

	private int BookID;
	private int LastReadChapterID;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_info);

		mTitle = (TitleView) findViewById(R.id.title);
		mTitle.setTitle(R.string.title_ChapterList);
		mTitle.setLeftButton(R.string.back, new TitleView.OnLeftButtonClickListener() {
			@Override
			public void onClick(View button) {
				finish();
			}
		});
		mTitle.setRightButton(R.string.title_ChapterDesc, new TitleView.OnRightButtonClickListener() {
			@Override
			public void onClick(View button) {
				// The button label is the only record of the current order on the native side.
				// Comparing it with the descending string decides the next label. For example,
				// when the label shows the descending text, a click sets the ascending text and
				// then runs ChangeOrder.
				Button bt = (Button) button;
				String text = bt.getText().toString();
				if (text.equals(getString(R.string.title_ChapterDesc))) {
					bt.setText(R.string.title_ChapterAsc);
				} else {
					bt.setText(R.string.title_ChapterDesc);
				}

				// The reorder itself happens in the loaded page, which must define ChangeOrder.
				// Nothing is reloaded from the server here.
				webView.loadUrl("javascript:ChangeOrder()");
			}
		});

		// Both IDs go straight into the query string, and a missing key reads as 0. The launcher
		// must supply extras, or getExtras returns null and these lines throw.
		BookID = this.getIntent().getExtras().getInt("BookID");
		LastReadChapterID = this.getIntent().getExtras().getInt("LastReadChapterID");
		loadWebView();
	}

	@SuppressWarnings("deprecation")
	private void loadWebView() {
		jsif = new JavaScriptinterface(this, this);
		pbLoading = (ProgressView) findViewById(R.id.pbLoading);
		webView = (WebView) findViewById(R.id.webview);
		webView.addJavascriptInterface(jsif, "appinterface");
		webView.getSettings().setJavaScriptEnabled(true);
		// The alpha byte of 0x000000 is zero, so the background is transparent.
		webView.setBackgroundColor(0x000000);

		webView.setWebChromeClient(new MyChromeClient(pbLoading));
		webView.setWebViewClient(new MyWebViewClient(this, jsif));
		webView.loadUrl("https://m.bookapp.example/appa/ChapterList.aspx?BookID=" + BookID + "&LastReadChapterID="
				+ LastReadChapterID);
	}

}
