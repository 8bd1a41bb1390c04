package com.dalneRen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MoreAppFragment extends Fragment {
	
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
	    ws.setJavaScriptEnabled(true);
	    ws.setAllowFileAccess(true);   
	    ws.setBuiltInZoomControls(true);   
	    ws.setSupportZoom(true); 
	    ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	    ws.setDefaultTextEncodingName("utf-8");
	    ws.setCacheMode(WebSettings.LOAD_DEFAULT); 
	    mWebView.addJavascriptInterface(this, "java2js");  
	    mWebView.loadUrl("https://www.baidu.com");
	}

	private void sendBroadcastToDown(String urlString){
		Intent intent = new Intent();
		intent.putExtra("url", urlString);
		intent.setAction("com.dalneRen.down_app");
		getActivity().sendBroadcast(intent);
	}
	
}
