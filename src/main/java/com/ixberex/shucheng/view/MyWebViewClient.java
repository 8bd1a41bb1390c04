/*
 * Routes navigation in a WebView hosted by an Activity: URLs containing the "appinterface:"
 * markers store login data, open the login screen, or close the Activity with result 1, and every
 * other URL goes to URLUtil.openLink. Load errors swap in a bundled error page.
 */
package com.ixberex.shucheng.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixberex.shucheng.LoginActivity;
import com.ixberex.shucheng.util.CommonUtil;
import com.ixberex.shucheng.util.JavaScriptinterface;
import com.ixberex.shucheng.util.URLUtil;

import java.net.URLEncoder;

public class MyWebViewClient extends WebViewClient {
	private JavaScriptinterface jsif;//HTMLとJAVAインターフェース類
	private Context context;
	private Activity activity;

	public MyWebViewClient(Context context,JavaScriptinterface jsif) {
		this.jsif = jsif;
		this.context = context;
		// The context must be an Activity, or this cast throws.
		activity = (Activity) context;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {//"appinterface:"で始まるURLをJAVA側の処理に振り分ける
		
		//ログイン状態
		if (url.indexOf("appinterface:Logined") > -1) {
			// Colon-separated fields, e.g. "appinterface:Logined:a:b" gives "a" and "b" as parts 2
			// and 3; fewer than four parts throws.
			String[] info = url.split(":");
			jsif.writeUserInfo(info[2], info[3]);//ユーザー情報をローカルに保存
			activity.setResult(1,activity.getIntent());
			activity.finish();//現在のWEBVIEWを閉じる
		}			
		//ログインジャンプ
		else if (url.indexOf("appinterface:GoLoginForResult") > -1) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 1);
		
		//今の章を購入して、現在のWEBVIEWを閉じる
		} else if (url.indexOf("appinterface:ChapterBuyed") > -1) {
			activity.setResult(1,activity.getIntent());
			activity.finish();		
		
		//アプリのページはWEBVIEWで、その他のURLはブラウザで開く
		} else {
			URLUtil.openLink(view, url);			
		}
		
		// Always true, so the WebView never loads a URL itself.
		return true;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
		// The error page receives the view height in dp and the URL-encoded failing address, each
		// after a "?".
		view.loadUrl("file:///android_asset/err.html?"+ CommonUtil.px2dp(view.getHeight()) +"?" + URLEncoder.encode(failingUrl));
	}
}
