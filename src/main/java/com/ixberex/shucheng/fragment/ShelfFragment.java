/*
 * Shows the user's bookshelf as a web page in a WebView, with a JavaScript bridge object
 * registered under the name appinterface. Views and the bridge are set up in onActivityCreated,
 * which must run before the fragment is shown, because loadWebView uses them. Each time the
 * fragment is shown, it loads the shelf page if a user is logged in and otherwise starts the login
 * screen for a result. The inner client routes every link through URLUtil, pushes reading history
 * into the page when it finishes loading, and replaces a failed page with a tap-to-reload message.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixberex.shucheng.LoginActivity;
import com.ixberex.shucheng.MainActivity;
import com.ixberex.shucheng.R;
import com.ixberex.shucheng.util.CommonUtil;
import com.ixberex.shucheng.util.JavaScriptinterface;
import com.ixberex.shucheng.util.URLUtil;
import com.ixberex.shucheng.view.MyChromeClient;
import com.ixberex.shucheng.view.ProgressView;
import com.ixberex.shucheng.view.TitleView;
import com.umeng.analytics.MobclickAgent;

/**
 * Suppresses the lint warning raised by enabling JavaScript on the WebView below.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ShelfFragment extends Fragment {

	private static final String TAG = ShelfFragment.class.getSimpleName();

	private View mParent;
	private WebView webView;
	private ProgressView pbLoading;
	private ProgressBar progressbar;
	private JavaScriptinterface jsif;
	private FragmentActivity mActivity;
	private TitleView mTitle;
	private LinearLayout mLinearLayout;

	/**
	 * The index goes into the arguments bundle so it survives re-creation; getShownIndex reads it
	 * back, defaulting to 0.
	 */
	public static ShelfFragment newInstance(int index) {
		ShelfFragment f = new ShelfFragment();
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
		View view = inflater.inflate(R.layout.fragment_shelf, container, false);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mParent = getView();
		mActivity = this.getActivity();
		mTitle = (TitleView) mParent.findViewById(R.id.title);
		mTitle.setTitle(R.string.title_shelf);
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

	/**
	 * Runs on each hide-to-show change, so the page reloads every time the tab is shown, not just
	 * once.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			loadWebView();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode. Result 1 reloads the shelf; any other result,
		// including a cancelled login (0), leaves the tab for the home fragment.
		switch (resultCode) {
		case 1:
			loadWebView();
			break;
		default:
			backHomeFragment();
			break;
		}
	}

	/**
	 * Assumes this fragment sits at MainActivity.mFragments[1] and home at index 0; the indicator
	 * is moved to 0 to match.
	 */
	private void backHomeFragment() {
		getFragmentManager().beginTransaction()
				.hide(MainActivity.mFragments[1]).show(MainActivity.mFragments[0])
				.commit();
		FragmentIndicator.setIndicator(0);
	}

	private void loadWebView() {
		// The right button is set only on the logged-in path, each time the page is loaded.
		if (jsif.checkUserLogin()) {
			webView.loadUrl("https://m.bookstore.example/appa/shelf.aspx");
			mTitle.setRightButton(R.string.title_shelfedit, -1,
					new TitleView.OnRightButtonClickListener() {
						@Override
						public void onClick(View button) {
							Button bt = (Button) button;
							String text = bt.getText().toString();
							// Button text carries the edit state. The edit label switches to done
							// and shows the page's delete controls; any other text switches back
							// and hides them.
							if (text.equals(getString(R.string.title_shelfedit))) {
								bt.setText(R.string.title_shelfedit_done);
								webView.loadUrl("javascript:$('.delshelfbook').show()");
							} else {
								bt.setText(R.string.title_shelfedit);
								webView.loadUrl("javascript:$('.delshelfbook').hide()");
							}
						}
					});
		} else {
			Intent intent = new Intent(mActivity, LoginActivity.class);
			// Request code 0; the outcome arrives in onActivityResult.
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Shadows the framework class name, so the setup in onActivityCreated installs this subclass.
	 */
	private class WebViewClient extends android.webkit.WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			URLUtil.openLink(view, url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Passes all read history as one quoted string to the page's UpdateLastRead function;
			// nothing is sent when it is null.
			String rhAll = jsif.getAllReadHistory();
			if (rhAll != null) {
				webView.loadUrl("javascript:UpdateLastRead(\""
						+ rhAll + "\")");
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Top padding centres a roughly 50-pixel block, e.g. a 650 dp tall view gives (650 -
			// 50) / 2 = 300px. A tap anywhere reloads failingUrl.
			String data = "<div id=\"errdiv\" style=\"width:100%;text-align:center;padding-Top:"
					+ (CommonUtil.px2dp(view.getHeight()) - 50) / 2 + "px;line-height:25px;color:#cccccc\"" + ">出错啦！<br/>点击屏幕 重新加载" + "</div>";
			view.loadUrl("javascript:document.body.style.backgroundColor='#f0f0f0';document.body.innerHTML='"
					+ data
							+ "';document.body.onclick=function(){window.location='"+ failingUrl +"'}");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same TAG, so analytics time only the visible
		// period.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
}
