/*
 * Tests the web-backed screens. Each test opens an activity from an intent built with a Bundle,
 * reads the URL its WebView last loaded, and feeds navigation through the WebViewClient as a page
 * would. appinterface: URLs act as the page's commands, such as a finished login or a bought
 * chapter, and other hosts go to the browser. The tests also cover pay results,
 * JavaScriptinterface navigation, read history, the cached-chapter refresh and the error page.
 * Every controller opened is kept in `controllers` and destroyed in tearDown unless a test removes
 * it first.
 */
package com.ixberex.shucheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.pay.PayActivity;
import com.ixberex.shucheng.dao.BookDao;
import com.ixberex.shucheng.entity.ChapterEntity;
import com.ixberex.shucheng.util.JavaScriptinterface;
import com.ixberex.shucheng.util.SPUtil;
import com.ixberex.shucheng.view.MyChromeClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() {
		StandInServer.ensureStarted();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : controllers)
			c.pause().stop().destroy();
	}

	private <T extends Activity> T open(Class<T> cls, Bundle extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (extras != null)
			intent.putExtras(extras);
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		controllers.add(c);
		return c.get();
	}

	/**
	 * Takes key and value pairs: Integer values go in with putInt and every other value is cast to
	 * String. A value of another type throws ClassCastException, and an odd argument count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Bundle extras(Object... kv) {
		Bundle b = new Bundle();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof Integer)
				b.putInt((String) kv[i], (Integer) kv[i + 1]);
			else
				b.putString((String) kv[i], (String) kv[i + 1]);
		}
		return b;
	}

	private static WebView web(Activity a) {
		return (WebView) a.findViewById(R.id.webview);
	}

	private static String url(Activity a) {
		return shadowOf(web(a)).getLastLoadedUrl();
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.title_text)).getText().toString();
	}

	private static void pageSays(Activity a, String url) {
		// The return value is ignored; the effect shows in the loaded URL, the activity's result
		// or its started activities.
		shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), url);
	}

	@Test
	public void loginStoresTheUserAndReturnsOne() throws Exception {
		LoginActivity login = open(LoginActivity.class, null);
		assertEquals("https://m.bookapp.example/appa/Login.aspx?IsLogin=1", url(login));
		assertEquals(login.getString(R.string.title_login), title(login));
		// The command carries user and password after "Logined"; they are stored as "u1,p1" and
		// the screen finishes with result 1.
		pageSays(login, "appinterface:Logined:u1:p1");
		assertEquals("u1,p1", SPUtil.getUserInfo(login));
		assertTrue(login.isFinishing());
		assertEquals(1, shadowOf(login).getResultCode());

		// a screen closed before its page has loaded stops the loading frame's timer
		WebChromeClient chrome = shadowOf(web(login)).getWebChromeClient();
		chrome.onProgressChanged(web(login), 10);
		// executorService is private in MyChromeClient, so reflection reads it; after progress 10
		// it is running, and destroying the screen must shut it down.
		Field timer = MyChromeClient.class.getDeclaredField("executorService");
		timer.setAccessible(true);
		ExecutorService executor = (ExecutorService) timer.get(chrome);
		assertFalse(executor.isShutdown());
		// Removing the controller from the list keeps tearDown from destroying this screen a
		// second time.
		controllers.remove(0).pause().stop().destroy();
		assertTrue(executor.isShutdown());
	}

	@Test
	public void infoOpensTheChapterMenuAndShowsTheLastReadChapter() {
		// The stored section is comma separated; its first and third fields, chapter 1002 and its
		// name, reach the page after load and go with the chapter menu's intent.
		SPUtil.putSection(RuntimeEnvironment.getApplication(), "1001", "1002,3,第二章");
		InfoActivity info = open(InfoActivity.class, extras("BookID", 1001));
		assertEquals("https://m.bookapp.example/appa/info.aspx?BookID=1001", url(info));
		shadowOf(web(info)).getWebViewClient().onPageFinished(web(info), url(info));
		assertEquals("javascript:UpdateLastReadInfo(\"1002\",\"第二章\")", url(info));

		info.findViewById(R.id.right_btn).performClick();
		Intent menu = shadowOf(info).getNextStartedActivity();
		assertEquals(ChapterListActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals(1001, menu.getIntExtra("BookID", 0));
		assertEquals(1002, menu.getIntExtra("LastReadChapterID", 0));

		// the page's links: the app's own pages stay in the bridged view over https, others go to the browser
		pageSays(info, "http://m.bookapp.example/appa/info.aspx?BookID=1002");
		assertEquals("https://m.bookapp.example/appa/info.aspx?BookID=1002", url(info));
		pageSays(info, "https://www.example.org/about");
		assertEquals("https://m.bookapp.example/appa/info.aspx?BookID=1002", url(info));
		assertEquals("https://www.example.org/about", shadowOf(info).getNextStartedActivity().getDataString());
	}

	@Test
	public void chapterListTogglesItsOrder() {
		ChapterListActivity list = open(ChapterListActivity.class, extras("BookID", 1001, "LastReadChapterID", 1002));
		assertEquals("https://m.bookapp.example/appa/ChapterList.aspx?BookID=1001&LastReadChapterID=1002", url(list));
		Button order = (Button) list.findViewById(R.id.right_btn);
		assertEquals(list.getString(R.string.title_ChapterDesc), order.getText().toString());
		// Each tap flips the button label between descending and ascending and asks the page to
		// reverse its order with ChangeOrder().
		order.performClick();
		assertEquals(list.getString(R.string.title_ChapterAsc), order.getText().toString());
		assertEquals("javascript:ChangeOrder()", url(list));
		order.performClick();
		assertEquals(list.getString(R.string.title_ChapterDesc), order.getText().toString());
	}

	@Test
	public void buyingTheChapterReturnsOne() {
		// BookName is passed in the extras but is not part of the page URL.
		BuyChapterActivity buy = open(BuyChapterActivity.class, extras("BookID", 1001, "BookName", "", "ChapterID", 1004));
		assertEquals("https://m.bookapp.example/appa/uservipbuy.aspx?BookID=1001&ChapterID=1004", url(buy));
		// The off-site help link opens with ACTION_VIEW and leaves the purchase page loaded.
		pageSays(buy, "https://www.example.org/help");
		assertEquals(Intent.ACTION_VIEW, shadowOf(buy).getNextStartedActivity().getAction());
		assertEquals("https://m.bookapp.example/appa/uservipbuy.aspx?BookID=1001&ChapterID=1004", url(buy));
		pageSays(buy, "appinterface:ChapterBuyed");
		assertTrue(buy.isFinishing());
		assertEquals(1, shadowOf(buy).getResultCode());
	}

	@Test
	public void searchListBuildsItsThreeUrlForms() {
		// With an empty keyword and AuthorID 0, only the filter fields appear in the query. A
		// non-zero AuthorID replaces them with AuthorID alone, and a keyword wins over both. The
		// keyword is percent-encoded as UTF-8, and each form has its own title.
		Bundle filter = extras("SearchKeyword", "", "AuthorID", 0, "IsFinally", 1, "WordType", 2, "PropertiesID", 3,
				"CategoryID", 4, "SubCategoryID", 5, "TagID", 6);
		Activity byFilter = open(SearchListActivity.class, filter);
		assertEquals("https://m.reader.example/appa/searchlist.aspx?IsFinally=1&WordType=2&PropertiesID=3&CategoryID=4"
				+ "&SubCategoryID=5&TagID=6", url(byFilter));
		assertEquals(byFilter.getString(R.string.title_searchlist), title(byFilter));

		filter.putInt("AuthorID", 9);
		Activity byAuthor = open(SearchListActivity.class, filter);
		assertEquals("https://m.reader.example/appa/searchlist.aspx?AuthorID=9", url(byAuthor));
		assertEquals(byAuthor.getString(R.string.title_authorbook), title(byAuthor));

		filter.putString("SearchKeyword", "剑");
		Activity byKeyword = open(SearchListActivity.class, filter);
		assertEquals("https://m.reader.example/appa/searchlist.aspx?SearchKeyword=%E5%89%91", url(byKeyword));
		assertEquals(byKeyword.getString(R.string.title_search), title(byKeyword));
	}

	@Test
	public void payResultPassesBackOnlyWhenPaid() {
		UserPayActivity topUp = open(UserPayActivity.class, null);
		assertEquals("https://m.reader.example/appa/vipbuy.aspx", url(topUp));
		new JavaScriptinterface(topUp, topUp).goAlipay("30", "VIP");
		Intent request = shadowOf(topUp).getNextStartedActivityForResult().intent;
		assertEquals(PayActivity.class.getName(), request.getComponent().getClassName());
		assertEquals("30", request.getStringExtra("money"));
		assertEquals("VIP", request.getStringExtra("des"));

		// Creating PayActivity from the request sets its result immediately, and that code is
		// handed back to the top-up screen; the default is unpaid, so the screen stays open.
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, request).create().get();
		shadowOf(topUp).receiveResult(request, shadowOf(pay).getResultCode(), null);
		assertFalse(topUp.isFinishing());

		// The paid flag is reset in finally, so later tests see the unpaid default even if
		// building the activity fails.
		PayActivity.setPaidForTest(true);
		try {
			new JavaScriptinterface(topUp, topUp).goAlipay("30", "VIP");
			request = shadowOf(topUp).getNextStartedActivityForResult().intent;
			pay = Robolectric.buildActivity(PayActivity.class, request).create().get();
		} finally {
			PayActivity.setPaidForTest(false);
		}
		shadowOf(topUp).receiveResult(request, shadowOf(pay).getResultCode(), null);
		assertTrue(topUp.isFinishing());
		// A paid result finishes the top-up screen and passes code 9000 back as its own result.
		assertEquals(9000, shadowOf(topUp).getResultCode());
	}

	@Test
	public void infoReloadsAfterAPaidResultOnly() {
		InfoActivity info = open(InfoActivity.class, extras("BookID", 1001));
		new JavaScriptinterface(info, info).goAlipay("30", "VIP");
		Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
		// Pointing the view at about:blank makes a reload visible: the unpaid result leaves it,
		// while 9000 reloads the info page.
		web(info).loadUrl("about:blank");
		shadowOf(info).receiveResult(request, PayActivity.RESULT_UNPAID, null);
		assertEquals("about:blank", url(info));
		new JavaScriptinterface(info, info).goAlipay("30", "VIP");
		request = shadowOf(info).getNextStartedActivityForResult().intent;
		shadowOf(info).receiveResult(request, 9000, null);
		assertEquals("https://m.bookapp.example/appa/info.aspx?BookID=1001", url(info));
	}

	@Test
	public void eachGoStartsItsScreenWithItsExtras() {
		Activity host = open(InfoActivity.class, extras("BookID", 1));
		JavaScriptinterface jsif = new JavaScriptinterface(host, host);
		jsif.goBookInfo(1001);
		jsif.goCommentList(1001);
		jsif.goCommentDetail(1001, 7);
		jsif.goChapterRead(1001, 1002);
		jsif.goBuyChapter(1001, "书", 1004);
		jsif.goBookSearchList("剑", 2, 3, 4, 5, 6, 7, 8);
		jsif.goLogin();
		jsif.goUserPay();
		// the comment screens have no test of their own: their pages are checked here
		Object[][] expected = { { InfoActivity.class, extras("BookID", 1001) },
				{ CommentListActivity.class, extras("BookID", 1001),
						"https://m.bookapp.example/xiaoshuo/1001/shupingappa/p1.html" },
				{ CommentDetailActivity.class, extras("BookID", 1001, "CommentID", 7),
						"https://m.bookapp.example/xiaoshuo/1001/shupingappa/7-p1.html" },
				{ ChapterReadActivity.class, extras("BookID", 1001, "ChapterID", 1002) },
				{ BuyChapterActivity.class, extras("BookID", 1001, "BookName", "书", "ChapterID", 1004) },
				{ SearchListActivity.class, extras("SearchKeyword", "剑", "AuthorID", 2, "IsFinally", 3, "WordType", 4,
						"PropertiesID", 5, "CategoryID", 6, "SubCategoryID", 7, "TagID", 8) },
				{ LoginActivity.class, extras() }, { UserPayActivity.class, extras() } };
		// getNextStartedActivity returns the latest start first, so the expected table is walked
		// backwards from the last go call.
		for (int i = expected.length - 1; i >= 0; i--) {
			Intent intent = shadowOf(host).getNextStartedActivity();
			Class<?> screen = (Class<?>) expected[i][0];
			assertEquals(screen.getName(), intent.getComponent().getClassName());
			assertEquals(contents((Bundle) expected[i][1]), contents(intent.getExtras()));
			// Entries with a third element are also opened with the extras received, to check the
			// URL the comment screens build.
			if (expected[i].length > 2)
				assertEquals(expected[i][2], url(open(screen.asSubclass(Activity.class), intent.getExtras())));
		}
	}

	private static Map<String, Object> contents(Bundle b) {
		// Bundles are compared by content; a null Bundle counts as empty, matching extras() with
		// no pairs for the login and pay screens.
		Map<String, Object> map = new HashMap<String, Object>();
		if (b != null)
			for (String key : b.keySet())
				map.put(key, b.get(key));
		return map;
	}

	@Test
	public void changedChapterCheckRewritesTheCachedChapter() throws Exception {
		// Opening the info screen with a cached chapter sends a changed-chapter check for the
		// book. The chapter is then rewritten with the server's name and content, without <br/>
		// tags, and the book's last-modified time is stored.
		BookDao dao = new BookDao(RuntimeEnvironment.getApplication());
		ChapterEntity cached = new ChapterEntity();
		cached.setBookID("1001");
		cached.setId("11");
		cached.setName("旧名");
		cached.setContent("旧内容");
		dao.insertChapter(cached);
		StandInServer.clearLog();
		open(InfoActivity.class, extras("BookID", 1001));
		Wait.until(() -> !"旧名".equals(dao.getChapter("1001", "11").getName()));
		ChapterEntity updated = dao.getChapter("1001", "11");
		assertFalse(updated.getContent().contains("<br/>"));
		assertTrue(updated.getContent().length() > 10);
		assertTrue(SPUtil.getBookLastModify("1001") > 0);
		// The first logged request must be that POST, with type=31 and the book id.
		assertTrue(StandInServer.log().get(0).startsWith("POST http://m.bookstore.example/ashx/Ajax.ashx type=31&BookID=1001"));
	}

	@Test
	public void changedChapterCheckSendsNothingWithAnEmptyCache() throws Exception {
		StandInServer.clearLog();
		open(InfoActivity.class, extras("BookID", 1001));
		// With no cached chapter nothing is sent; the sleep gives any background request time to
		// reach the server before the log is checked.
		Thread.sleep(300);
		Wait.idle();
		assertTrue(StandInServer.log().isEmpty());
	}

	@Test
	public void readHistoryFormats() {
		JavaScriptinterface jsif = new JavaScriptinterface(RuntimeEnvironment.getApplication());
		// History is written for book 1001 as chapter 1003. A book with no history reads as 0, and
		// once a section is stored its first field is read as the chapter.
		jsif.writeReadHistory(1001, 1003, 2);
		assertEquals(1003, jsif.getLastReadChapterID(1001));
		assertEquals(0, jsif.getLastReadChapterID(1002));
		SPUtil.putSection(RuntimeEnvironment.getApplication(), "1002", "1005,4,第五章");
		assertEquals(1005, jsif.getLastReadChapterID(1002));
		String all = jsif.getAllReadHistory();
		// Each book is listed as "id,name,", with an empty name for history written through
		// writeReadHistory and the section's chapter name otherwise.
		assertTrue(all, all.contains("1001,,") && all.contains("1002,第五章,"));
	}

	@Test
	public void aFailedLoadOpensTheErrorPageAssetWithTheFailingUrl() throws Exception {
		LoginActivity login = open(LoginActivity.class, null);
		// The error page URL is the err.html asset, then the error code (optionally negative, so
		// -2 fits), then the URL-encoded failing address, each after a '?'.
		shadowOf(web(login)).getWebViewClient().onReceivedError(web(login), -2, "down", "http://m.bookapp.example/a?b=1");
		assertTrue(url(login).matches("file:///android_asset/err\\.html\\?-?\\d+\\?http%3A%2F%2Fm\\.bookapp\\.example%2Fa%3Fb%3D1"));
		InputStream page = login.getAssets().open("err.html");
		// The \A delimiter makes the whole stream a single token.
		String html = new Scanner(page, "UTF-8").useDelimiter("\\A").next();
		assertTrue(html.contains("出错啦！<br/>点击屏幕 重新加载"));
	}
}
