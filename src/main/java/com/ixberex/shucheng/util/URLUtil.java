package com.ixberex.shucheng.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;

public class URLUtil {
	
	private static final List<String> APP_HOSTS = Arrays.asList("m.bookstore.example", "m.bookapp.example", "m.reader.example");
	
	public static String getChapterURL(String bookId,  String chapterId, String userInfo) {
		return "http://m.bookstore.example/ashx/Ajax.ashx?type=27&ReadType=1&BookID=" + bookId + "&ChapterID="+ chapterId + "&UserInfo=" + userInfo;
	}
	
	public static String getCheckModifyURL(){
		return "http://m.bookstore.example/ashx/Ajax.ashx";
	}
	
	/**
	 * Follows a link from a page that can reach the JS bridge: the app's own pages load there
	 * over https, every other link opens in the app that takes it, if there is one.
	 */
	public static void openLink(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && APP_HOSTS.contains(uri.getHost())) {
			view.loadUrl("https" + url.substring(uri.getScheme().length()));
		} else {
			try {
				view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				LogUtils.i("URLUtil", "no app for " + url);
			}
		}
	}
}
