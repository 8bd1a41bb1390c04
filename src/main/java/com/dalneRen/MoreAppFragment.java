/*
 * Shows a web page in a WebView and exposes this fragment to its scripts as "java2js". Navigation
 * stays inside the WebView only for https links on the one allowed host; other links are handed to
 * an external app. A page script can call sendBroadcastToDown to broadcast a download URL.
 */
package com.dalneRen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MoreAppFragment extends Fragment {
	
	/**
	 * The same host is used for the first load and for the navigation check, so both must stay in
	 * step.
	 */
	private static final String MORE_APP_HOST = "www.baidu.com";
	private WebView mWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int id = ResourcesHelper.getLayoutId(this.getActivity(), "cy_plugin_moreapp_fragment");
		View view = View.inflate(getActivity(), id, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mWebView = (WebView) view.findViewById(R.id.cy_plugin_more_app_webview);
		initMoreApp();
	}

	private void initMoreApp() {
		WebSettings ws = mWebView.getSettings();
	    // Scripts must run for the page to call the java2js object.
	    ws.setJavaScriptEnabled(true);
	    ws.setAllowFileAccess(false);   
	    ws.setBuiltInZoomControls(true);   
	    ws.setSupportZoom(true); 
	    ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	    ws.setDefaultTextEncodingName("utf-8");
	    ws.setCacheMode(WebSettings.LOAD_DEFAULT); 
	    // java2js 只给这个站点的页面用，别的链接交给浏览器
	    mWebView.setWebViewClient(new WebViewClient() {
	    	@Override
	    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    		// Only an exact match stays inside: an http link or a subdomain of the host fails
	    		// the check and is sent out. If no app can open it, the link is dropped, and
	    		// returning true still stops the WebView from loading it.
	    		Uri uri = Uri.parse(url);
	    		if ("https".equals(uri.getScheme()) && MORE_APP_HOST.equals(uri.getHost())) {
	    			return false;
	    		}
	    		try {
	    			startActivity(new Intent(Intent.ACTION_VIEW, uri));
	    		} catch (ActivityNotFoundException e) {
	    		}
	    		return true;
	    	}
	    });
	    mWebView.addJavascriptInterface(this, "java2js");  
	    mWebView.loadUrl("https://" + MORE_APP_HOST);
	}

	/**
	 * Called from page script on a WebView thread rather than the UI thread; sends the URL as the
	 * "url" extra with action com.dalneRen.down_app.
	 */
	@JavascriptInterface
	public void sendBroadcastToDown(String urlString){
		Intent intent = new Intent();
		intent.putExtra("url", urlString);
		intent.setAction("com.dalneRen.down_app");
		getActivity().sendBroadcast(intent);
	}
	
}
