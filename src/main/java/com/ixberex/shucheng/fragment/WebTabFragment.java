/*
 * Each instance takes its layout, title and page URL from its arguments: onCreateView inflates the
 * layout, then onActivityCreated styles the title bar, wires the WebView to a JavaScriptinterface,
 * the progress view and the custom clients, and loads the URL. Page start and end are sent to the
 * analytics agent on resume and pause.
 */
package com.ixberex.shucheng.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixberex.shucheng.R;
import com.ixberex.shucheng.util.JavaScriptinterface;
import com.ixberex.shucheng.view.MyChromeClient;
import com.ixberex.shucheng.view.MyWebViewClient;
import com.ixberex.shucheng.view.ProgressView;
import com.ixberex.shucheng.view.TitleView;
import com.umeng.analytics.MobclickAgent;

/**
 * A tab that shows one page of the book store (home, rank, search): a title, a loading bar and a
 * WebView whose page reaches the app as "appinterface".
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebTabFragment extends Fragment {
	/**
	 * Store pages for the three web tabs, passed in as the url argument.
	 */
	public static final String URL_HOME = "https://m.bookstore.example/appa/index.aspx",
			URL_RANK = "https://m.bookstore.example/appa/rank.aspx",
			URL_SEARCH = "https://m.bookstore.example/appa/search.aspx";

	protected TitleView mTitle;
	protected WebView webView;

	public static WebTabFragment newInstance(int layout, int title, String url) {
		return withArguments(new WebTabFragment(), layout, title, url);
	}

	/**
	 * Stores layout, title and url under fixed keys that onCreateView and onActivityCreated read
	 * back; returns the same fragment for chaining.
	 */
	protected static WebTabFragment withArguments(WebTabFragment f, int layout, int title, String url) {
		Bundle args = new Bundle();
		args.putInt("layout", layout);
		args.putInt("title", title);
		args.putString("url", url);
		f.setArguments(args);
		return f;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to the container
		// itself.
		return inflater.inflate(getArguments().getInt("layout"), container, false);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView is not null here, since onCreateView returned the inflated layout.
		View parent = getView();
		mTitle = (TitleView) parent.findViewById(R.id.title);
		mTitle.setTitle(getArguments().getInt("title"));
		mTitle.setTitleColor(Color.WHITE);
		mTitle.setBarColor(getResources().getColor(R.color.color0057a3));
		// One interface object serves both the page script and MyWebViewClient.
		JavaScriptinterface jsif = new JavaScriptinterface(getActivity(), this);
		ProgressView pbLoading = (ProgressView) parent.findViewById(R.id.pbLoading);
		webView = (WebView) parent.findViewById(R.id.webview);
		// The page script reaches jsif as the global object appinterface, which needs JavaScript
		// enabled.
		webView.addJavascriptInterface(jsif, "appinterface");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebChromeClient(new MyChromeClient(pbLoading));
		webView.setWebViewClient(new MyWebViewClient(getActivity(), jsif));
		webView.loadUrl(getArguments().getString("url"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Named by the runtime class, so rank and search are reported under one name while home
		// has its own.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
