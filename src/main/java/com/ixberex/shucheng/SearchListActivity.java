/*
 * Shows a list of books in a WebView, picking the list page from the launching intent's extras.
 * onCreate sets up the title bar with a back button that closes the screen, then loadWebView
 * attaches a JavaScript bridge, the progress view and the shared web clients before loading one of
 * three query forms: a keyword search, an author's books, or a filter list built from six integer
 * extras. The title starts as the generic list title and is replaced in the keyword and author
 * cases, so loadWebView must run after the first setTitle.
 */
package com.ixberex.shucheng;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixberex.shucheng.util.JavaScriptinterface;
import com.ixberex.shucheng.view.MyChromeClient;
import com.ixberex.shucheng.view.MyWebViewClient;
import com.ixberex.shucheng.view.ProgressView;
import com.ixberex.shucheng.view.TitleView;

import java.net.URLEncoder;

public class SearchListActivity extends StatisticsAcitvity {

    private WebView webView;
    private ProgressBar progressbar;
    private TitleView mTitle;
    private Bundle dataBundle;

    private JavaScriptinterface jsif;

    private ProgressView pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if this call is
        // moved after it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_info);
        mTitle = (TitleView) findViewById(R.id.title);
        mTitle.setTitle(R.string.title_searchlist);
        mTitle.setLeftButton(R.string.back,
                new TitleView.OnLeftButtonClickListener() {
                    @Override
                    public void onClick(View button) {
                        finish();
                    }
                });
        loadWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView() {
        jsif = new JavaScriptinterface(this, this);
        pbLoading = (ProgressView) findViewById(R.id.pbLoading);
        webView = (WebView) findViewById(R.id.webview);
        // Page scripts reach jsif under the name appinterface; it is registered before the first
        // loadUrl so the first page already sees it.
        webView.addJavascriptInterface(jsif, "appinterface");
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebChromeClient(new MyChromeClient(pbLoading));
        webView.setWebViewClient(new MyWebViewClient(this, jsif));
        dataBundle = getIntent().getExtras();
        String SearchKeyword = dataBundle.getString("SearchKeyword");
        // Branch order matters: a non-empty keyword wins over AuthorID, and AuthorID wins over the
        // filters.
        if (!SearchKeyword.equals("")) {
            // URLEncoder keeps the keyword a single query value, e.g. "a b" is sent as "a+b".
            webView.loadUrl(
                    "https://m.reader.example/appa/searchlist.aspx?SearchKeyword="+URLEncoder.encode(SearchKeyword));
            mTitle.setTitle(R.string.title_search);
        } else {
            // Bundle.getInt gives 0 for a missing key, so an intent without AuthorID falls through
            // to the filter list.
            if (dataBundle.getInt("AuthorID") > 0) {
                webView.loadUrl(
                        "https://m.reader.example/appa/searchlist.aspx?AuthorID="+dataBundle.getInt("AuthorID"));
                mTitle.setTitle(R.string.title_authorbook);
            } else {
                Log.e("SearchListActivity","https://m.reader.example/appa/searchlist.aspx?" +
                        "IsFinally="+dataBundle.getInt("IsFinally")+"" +
                        "&WordType="+dataBundle.getInt("WordType")+"" +
                        "&PropertiesID="+dataBundle.getInt("PropertiesID")+"" +
                        "&CategoryID="+dataBundle.getInt("CategoryID")+"&" +
                        "SubCategoryID="+dataBundle.getInt("SubCategoryID")+"" +
                        "&TagID="+dataBundle.getInt("TagID"));
                // Every filter missing from the bundle is sent as 0, e.g. only CategoryID=5 gives
                // IsFinally=0&WordType=0&PropertiesID=0&CategoryID=5&SubCategoryID=0&TagID=0.
                webView.loadUrl(
                        "https://m.reader.example/appa/searchlist.aspx?" +
                                "IsFinally="+dataBundle.getInt("IsFinally")+"" +
                                "&WordType="+dataBundle.getInt("WordType")+"" +
                                "&PropertiesID="+dataBundle.getInt("PropertiesID")+"" +
                                "&CategoryID="+dataBundle.getInt("CategoryID")+"" +
                                "&SubCategoryID="+dataBundle.getInt("SubCategoryID")+"" +
                                "&TagID=" +dataBundle.getInt("TagID"));
            }
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again if hidden, so a new
            // navigation brings it back.
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                if (progressbar.getVisibility() == View.GONE)
                    progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
