/*
 * Drives ChapterReadActivity end to end under Robolectric, opening it the way the app does and
 * checking what it fetches, caches, shows and saves. Each test calls open, which turns the intent
 * recorded on a plain host activity into a running reader and then blocks until the progress bar
 * is gone. Page turns are swipes dispatched to the reader frame, followed by idling the main
 * looper. Results are read from ScanView's page index, the private currentEntity's page list,
 * SPUtil's saved history for the book and StandInServer's request log. tearDown destroys the
 * reader before the host.
 */
package com.ixberex.shucheng.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixberex.shucheng.BuyChapterActivity;
import com.ixberex.shucheng.ChapterReadActivity;
import com.ixberex.shucheng.LoginActivity;
import com.ixberex.shucheng.R;
import com.ixberex.shucheng.Wait;
import com.ixberex.shucheng.dao.BookDao;
import com.ixberex.shucheng.entity.ChapterEntity;
import com.ixberex.shucheng.util.JavaScriptinterface;
import com.ixberex.shucheng.util.SPUtil;
import com.ixberex.shucheng.util.book.PropertyConfig;
import com.ixberex.shucheng.view.book.ScanView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.StandInServer;

/** The reader as the app opens it (JavaScriptinterface.goChapterRead), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {
	/**
	 * Prefix of a logged chapter request ("GET " plus the URL, as the server log writes it); tests
	 * append book id, chapter id and UserInfo to tell a server fetch from a cache hit.
	 */
	private static final String CHAPTER_URL = "GET http://m.bookstore.example/ashx/Ajax.ashx?type=27&ReadType=1&BookID=";
	/**
	 * A bare activity whose shadow records the intent goChapterRead starts, since Robolectric does
	 * not launch it.
	 */
	private ActivityController<Activity> host;
	/**
	 * Stays null until open runs, which is why tearDown checks it.
	 */
	private ActivityController<ChapterReadActivity> controller;
	private ChapterReadActivity activity;

	@Before
	public void setUp() throws Exception {
		StandInServer.ensureStarted();
		// Cleared so log assertions see only this test's requests; the server and its log outlive
		// each test.
		StandInServer.clearLog();
		// the page layout is a process-wide singleton: start every test from its defaults
		Field instance = PropertyConfig.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		host = Robolectric.buildActivity(Activity.class).setup();
	}

	@After
	public void tearDown() {
		if (controller != null)
			controller.pause().stop().destroy();
		host.pause().stop().destroy();
	}

	/**
	 * The reader is built from the exact intent goChapterRead recorded, so it receives the same
	 * extras the app would send; getNextStartedActivity consumes that intent.
	 */
	private void open(int bookId, int chapterId) throws Exception {
		new JavaScriptinterface(host.get()).goChapterRead(bookId, chapterId);
		controller = Robolectric.buildActivity(ChapterReadActivity.class,
				shadowOf(host.get()).getNextStartedActivity()).setup();
		activity = controller.get();
		waitLoaded();
	}

	private void waitLoaded() throws Exception {
		// The progress bar reaching GONE is the signal that the chapter request finished and the
		// pages were laid out.
		Wait.until(() -> activity.findViewById(R.id.progressbar).getVisibility() == View.GONE);
	}

	private ScanView scanView() {
		return (ScanView) activity.findViewById(R.id.scanview);
	}

	private int pages() throws Exception {
		// currentEntity is private, so reflection reads it; its page list size is the page count
		// of the chapter now shown.
		Field f = ChapterReadActivity.class.getDeclaredField("currentEntity");
		f.setAccessible(true);
		return ((ChapterEntity) f.get(activity)).getPageList().size();
	}

	private String history(String bookId) {
		// The saved entry, as the assertions read it, is "chapterId,page,chapterName", keyed by
		// book id.
		return SPUtil.getSection(activity, bookId);
	}

	/** Presses at fromX, moves and lifts at toX over the reader, then lets the page slide end. */
	private void touch(float fromX, float toX) {
		View frame = activity.findViewById(R.id.MyFrameLayout);
		// All three events share down time t and come 0, 50 and 100 ms after it at height 200, so
		// the frame sees one gesture; the 500 ms idle lets the slide animation end before the
		// caller asserts.
		long t = SystemClock.uptimeMillis();
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 200, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private void nextPage() {
		// A right-to-left swipe of 200 px turns forward.
		touch(300, 100);
	}

	private void prevPage() {
		// A left-to-right swipe of 200 px turns back.
		touch(20, 220);
	}

	private void click(int id) throws Exception {
		// Also waits for the progress bar, so a click that reloads or re-splits the chapter has
		// finished before the next assertion.
		activity.findViewById(id).performClick();
		waitLoaded();
	}

	@Test
	public void opensAChapterFromTheServerCachesItAndTurnsItsPages() throws Exception {
		open(1001, 11);
		// Empty UserInfo: nobody is logged in at this point.
		assertTrue(StandInServer.log().contains(CHAPTER_URL + "1001&ChapterID=11&UserInfo="));
		assertEquals("第一章 出山", new BookDao(activity).getChapter("1001", "11").getName());
		// The chapter must split into more than one page, or the turns below could not be checked.
		assertTrue(pages() > 1);
		assertEquals("11,1,第一章 出山", history("1001"));

		nextPage();
		// The index is 1-based: one forward swipe from page 1 gives 2.
		assertEquals(2, scanView().getIndex());
		// History is rewritten on every page turn, not only when a chapter opens.
		assertEquals("11,2,第一章 出山", history("1001"));
		prevPage();
		assertEquals(1, scanView().getIndex());
	}

	@Test
	public void turningPastAChapterEndOpensTheNextOrPreviousChapter() throws Exception {
		open(1001, 11);
		int last = pages();
		// Starting on page 1, last - 1 swipes reach the last page; the extra swipe after the loop
		// crosses into the next chapter.
		for (int i = 1; i < last; i++)
			nextPage();
		nextPage();
		waitLoaded();
		assertEquals("12,1,第二章 进城", history("1001"));
		assertEquals(1, scanView().getIndex());

		prevPage();
		waitLoaded();
		// Turning back from page 1 of chapter 12 lands on the last page of chapter 11, not its
		// first.
		assertEquals("11," + last + ",第一章 出山", history("1001"));
		assertEquals(last, scanView().getIndex());
	}

	@Test
	public void asksForTheNextChapterWhenNoneIsGivenPreloadsItAndNoticesTheBookEnds() throws Exception {
		open(1002, 21); // its NextChapter is ""
		final BookDao dao = new BookDao(activity);
		// With no NextChapter in the answer, the reader asks type=30 for the next id and preloads
		// that chapter into BookDao.
		Wait.until(() -> dao.existChapter("1002", "22"));
		assertTrue(StandInServer.log().contains("GET http://m.bookstore.example/ashx/Ajax.ashx?type=30&BookID=1002&ChapterID=21"));

		prevPage();
		// Turning back from chapter 21 gives the first-chapter toast instead of a load.
		assertEquals(activity.getString(R.string.chapter_first_notice), ShadowToast.getTextOfLatestToast());
		StandInServer.clearLog();
		nextPage();
		waitLoaded();
		assertEquals("22,1,下篇", history("1002"));
		// Chapter 22 opens from the preloaded cache: no chapter request reached the server after
		// the log was cleared.
		assertFalse(StandInServer.log().contains(CHAPTER_URL + "1002&ChapterID=22&UserInfo="));
		nextPage();
		// Past the last chapter only the last-chapter toast appears.
		assertEquals(activity.getString(R.string.chapter_last_notice), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginAndPurchaseGatesOpenTheirScreensAndReloadOnResultOne() throws Exception {
		open(1001, 14); // vip, nobody logged in
		// A VIP chapter with nobody logged in starts LoginActivity for a result instead of showing
		// text.
		IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		new JavaScriptinterface(activity).writeUserInfo("u1", "p1"); // what the login page does
		// Result code 1 is what makes the reader retry the chapter with the stored credentials.
		shadowOf(activity).receiveResult(login.intent, 1, null);
		waitLoaded();
		assertEquals("14,1,第四章 旧书", history("1001"));

		String buyUrl = CHAPTER_URL + "1001&ChapterID=15&UserInfo=u1,p1";
		// After login the preload of chapter 15 carries UserInfo "u1,p1"; waiting for it keeps the
		// swipe below from racing the preload.
		Wait.until(() -> StandInServer.log().contains(buyUrl)); // the preload of chapter 15
		nextPage();
		waitLoaded();
		IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(BuyChapterActivity.class.getName(), buy.intent.getComponent().getClassName());
		assertEquals(1001, buy.intent.getIntExtra("BookID", 0));
		// The purchase screen gets the book and chapter ids as int extras.
		assertEquals(15, buy.intent.getIntExtra("ChapterID", 0));

		StandInServer.clearLog();
		shadowOf(activity).receiveResult(buy.intent, 1, null);
		waitLoaded();
		// Result code 1 from the purchase screen refetches chapter 15.
		assertTrue(StandInServer.log().contains(buyUrl));
		// the stand-in keeps no purchases, so the chapter still asks for one
		assertEquals(BuyChapterActivity.class.getName(),
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aFailedFetchShowsTheNetworkError() throws Exception {
		// The server answers an unknown chapter id with HTTP 404.
		open(1001, 99);
		assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void topBarFontSizesAndNightMode() throws Exception {
		open(1001, 11);
		View top = activity.findViewById(R.id.top_lay), font = activity.findViewById(R.id.font_lay);
		TextView current = (TextView) activity.findViewById(R.id.font_current);
		touch(160, 160); // a tap in the middle third
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals("山外书店", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
		// Opens the font panel from the top bar shown by the tap above.
		click(R.id.model_font);
		assertEquals(View.VISIBLE, font.getVisibility());

		click(R.id.font_minus);
		click(R.id.font_minus);
		// Two presses bring the size to 14; the label shows "1" followed by the unit string, not
		// the size itself.
		assertEquals("1" + activity.getString(R.string.fontsize_value), current.getText().toString());
		assertEquals(14, SPUtil.getFontSize(activity));
		// At size 14 the whole chapter fits on one page, so a font change re-splits the pages.
		assertEquals(1, pages());
		click(R.id.font_minus);
		// 14 is the floor: a third press only toasts.
		assertEquals(activity.getString(R.string.fontsize_min_notice), ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 4; i++)
			click(R.id.font_plus);
		// Four presses move 14 to 22, 2 per press, and the larger text needs a second page.
		assertEquals(22, SPUtil.getFontSize(activity));
		assertEquals(2, pages());
		click(R.id.font_plus);
		// 22 is the ceiling.
		assertEquals(activity.getString(R.string.fontsize_max_notice), ShadowToast.getTextOfLatestToast());

		click(R.id.model_night);
		// Night mode is stored as model 1 and switches the shared page background to opaque black.
		assertEquals(1, SPUtil.getModel(activity));
		assertEquals(0xFF000000, PropertyConfig.getInstance().propertyEntity.BackgroundColor);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.line_night).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.line_day).getVisibility());

		touch(20, 20); // the next tap hides the bar and the font panel
		assertEquals(View.GONE, top.getVisibility());
		assertEquals(View.GONE, font.getVisibility());
	}

	@Test
	public void reopeningTheBookOpensTheSavedChapterOnTheSavedPageFromTheCache() throws Exception {
		open(1001, 11);
		nextPage();
		controller.pause().stop().destroy();
		StandInServer.clearLog();

		// getLastReadChapterID reads the history saved by the first reader, so chapter 11 is
		// reopened.
		open(1001, new JavaScriptinterface(host.get()).getLastReadChapterID(1001));
		assertEquals(2, scanView().getIndex());
		assertEquals("11,2,第一章 出山", history("1001"));
		// Both the page and the chapter text come back without a new chapter request.
		assertFalse(StandInServer.log().contains(CHAPTER_URL + "1001&ChapterID=11&UserInfo="));
	}
}
