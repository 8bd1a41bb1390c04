/*
 * Opens a fixed web page in a zoomable WebView under a title bar whose back button closes the
 * screen, with the same appinterface bridge and web clients as SearchListActivity. When an
 * activity started from here returns result code 9000, this screen passes 9000 back to its own
 * caller and closes.
 */
package com.ixberex.shucheng;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixberex.shucheng.util.JavaScriptinterface;
import com.ixberex.shucheng.util.LogUtils;
import com.ixberex.shucheng.view.MyChromeClient;
import com.ixberex.shucheng.view.MyWebViewClient;
import com.ixberex.shucheng.view.ProgressView;
import com.ixberex.shucheng.view.TitleView;

@SuppressLint("SetJavaScriptEnabled") public class UserPayActivity extends StatisticsAcitvity {

    private WebView webView;
    private TitleView mTitle;
    private JavaScriptinterface jsif;
    private ProgressView pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_info);
        mTitle = (TitleView) findViewById(R.id.title);
        mTitle.setTitle(R.string.title_userpay);
        mTitle.setLeftButton(R.string.back,new TitleView.OnLeftButtonClickListener() {
                    @Override
                    public void onClick(View button) {
                        finish();
                    }
                });
        loadWebView();
    }

    private void loadWebView() {
        jsif = new JavaScriptinterface(this, this);
        pbLoading = (ProgressView) findViewById(R.id.pbLoading);
        webView = (WebView) findViewById(R.id.webview);
        webView.addJavascriptInterface(jsif, "appinterface");
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lays the page out at its own viewport width and then
        // scales it down to fit the screen; zoom support with built-in controls lets the user
        // enlarge it again.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebChromeClient(new MyChromeClient(pbLoading));
        webView.setWebViewClient(new MyWebViewClient(this, jsif));
        webView.loadUrl("https://m.reader.example/appa/vipbuy.aspx");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so any activity started from here that
        // finishes with 9000 ends this screen too; other codes leave it open.
        switch (resultCode) {
            case 9000:
                LogUtils.i("alipay", "充值成功");
                // The caller receives 9000 with this screen's starting intent as data.
                setResult(9000, getIntent());
                finish();
                break;

            default:
                break;
        }
    }
}
