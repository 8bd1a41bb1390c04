/*
 * Shows the user account page in a WebView, with the same appinterface bridge and loading view
 * setup as the shelf tab. Each time the fragment is shown, it loads the page if logged in,
 * otherwise it opens login for a result. Link clicks from the page are checked for appinterface
 * commands that log in, open login or open the pay screen; other links go to URLUtil. Returns from
 * those screens reload the page, or fall back to the home tab when the user is still logged out.
 */
package com.ixberex.shucheng.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixberex.shucheng.LoginActivity;
import com.ixberex.shucheng.MainActivity;
import com.ixberex.shucheng.R;
import com.ixberex.shucheng.UserPayActivity;
import com.ixberex.shucheng.util.CommonUtil;
import com.ixberex.shucheng.util.JavaScriptinterface;
import com.ixberex.shucheng.util.LogUtils;
import com.ixberex.shucheng.util.URLUtil;
import com.ixberex.shucheng.view.MyChromeClient;
import com.ixberex.shucheng.view.ProgressView;
import com.ixberex.shucheng.view.TitleView;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

/**
 * Suppresses the lint warning raised by enabling JavaScript on the WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class UserFragment extends Fragment {

	private static final String TAG = UserFragment.class.getSimpleName();

	private View mParent;
	private WebView webView;
	private ProgressView pbLoading;
	private ProgressBar progressbar;
	private JavaScriptinterface jsif;
	private FragmentActivity mActivity;
	private TitleView mTitle;
	private LinearLayout mLinearLayout;

	public static UserFragment newInstance(int index) {
		UserFragment f = new UserFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}

	public int getShownIndex() {
		return getArguments().getInt("index", 0);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user, container, false);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mParent = getView();
		mActivity = this.getActivity();
		mTitle = (TitleView) mParent.findViewById(R.id.title);
		mTitle.setTitle(R.string.title_user);
		mTitle.setTitleColor(Color.WHITE);
		mLinearLayout = (LinearLayout) mParent.findViewById(R.id.title_bar);
		mLinearLayout.setBackgroundColor(getResources().getColor(R.color.color0057a3));
		jsif = new JavaScriptinterface(mActivity, this);
		pbLoading = (ProgressView) mParent.findViewById(R.id.pbLoading);
		webView = (WebView) mParent.findViewById(R.id.webview);
		webView.addJavascriptInterface(jsif, "appinterface");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebChromeClient(new MyChromeClient(pbLoading));
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			loadWebView();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results 1 and 9000 both reload the page.
		switch (resultCode) {
		case 1:
			loadWebView();
			break;
		case 9000:
			LogUtils.i("alipay", "user页刷新");
			loadWebView();
			break;
		default:
			// Other results leave the tab only when no user is logged in, so backing out of the
			// pay screen while logged in keeps this tab.
			if (!jsif.checkUserLogin()) {
				backHomeFragment();
			}
			break;
		}
	}

	/**
	 * Assumes this fragment is MainActivity.mFragments[4] and home is index 0.
	 */
	private void backHomeFragment() {
		getFragmentManager().beginTransaction()
				.hide(MainActivity.mFragments[4]).show(MainActivity.mFragments[0])
				.commit();
		FragmentIndicator.setIndicator(0);
	}

	private void loadWebView() {
		if (jsif.checkUserLogin()) {
			webView.loadUrl("https://m.bookstore.example/appa/user.aspx?tag=1");
		} else {
			Intent intent = new Intent(mActivity, LoginActivity.class);
			startActivityForResult(intent, 0);
		}
	}

	private class WebViewClient extends android.webkit.WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Matches the command anywhere in the URL. The URL is split on ':', so
			// "appinterface:Logined:a:b" passes "a" and "b" to writeUserInfo, then finishes the
			// host activity with result 1 and its own intent.
			if (url.indexOf("appinterface:Logined") > -1) {
				String[] userInfo = url.split(":");
				jsif.writeUserInfo(userInfo[2], userInfo[3]);
				mActivity.setResult(1, mActivity.getIntent());
				mActivity.finish();
			} else if (url.indexOf("appinterface:GoLoginForResult") > -1) {
				Intent intent = new Intent(mActivity, LoginActivity.class);
				startActivityForResult(intent, 0);
			} else if (url.indexOf("appinterface:GoUserUserPay") > -1) {
				Intent intent = new Intent(mActivity, UserPayActivity.class);
				startActivityForResult(intent, 0);
			} else {
				URLUtil.openLink(view, url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Loads a local error page with two '?'-separated values: view height in dp and the
			// encoded failing URL, so its ':' and '/' stay inside the query.
			view.loadUrl("file:///android_asset/err.html?"+CommonUtil.px2dp(view.getHeight())+"?"+URLEncoder.encode(failingUrl));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same TAG for analytics timing.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
}
