/*
 * Tests MainActivity's five web tabs and its start-up work against StandInServer. Start-up sends a
 * shortcut broadcast and creates the book database. The tests also cover tab switching with
 * focused icons, the login-gated shelf and user tabs, the app-centre hot icon and the update
 * dialog's download path. MainActivity.mFragments is a static array indexed 0 to 4, in the same
 * order as the containers home, shelf, rank, search and user, so helpers reach fragments through
 * it. Tab taps and activity results are followed by Wait.idle so queued fragment work runs before
 * the assertions.
 */
package com.ixberex.shucheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalneRen.DalneRenActivity;
import com.ixberex.shucheng.util.CommonUtil;
import com.ixberex.shucheng.util.JavaScriptinterface;
import com.ixberex.shucheng.util.Json;
import com.ixberex.shucheng.util.SPUtil;
import com.ixberex.shucheng.util.ShortCutUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		StandInServer.ensureStarted();
	}

	@After
	public void tearDown() {
		// The null check is needed because the utilities test never calls start().
		if (controller != null)
			controller.pause().stop().destroy();
	}

	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private static WebView webView(int tab) {
		return (WebView) MainActivity.mFragments[tab].getView().findViewById(R.id.webview);
	}

	private static int icon(ViewGroup indicator, int tab) {
		ImageView icon = (ImageView) ((ViewGroup) indicator.getChildAt(tab)).getChildAt(0);
		// Each indicator child is a group whose first child is the icon; the shadow reports which
		// drawable resource created the image, so focus is checked by resource id.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	private void tapTab(int tab) {
		((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(tab).performClick();
		// Idling runs the queued fragment show and hide, so assertions see the new tab state.
		Wait.idle();
	}

	@Test
	public void startShowsHomeTabAndAsksForShortcut() {
		start();
		Context app = RuntimeEnvironment.getApplication();
		// The shortcut request is the first broadcast the app sends after start.
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(ShortCutUtils.ACTION_INSTALL_SHORTCUT, shortcut.getAction());
		assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The default passed here is true, so the assertion also fails if the extra is missing.
		assertFalse(shortcut.getBooleanExtra("duplicate", true));
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(app.getDatabasePath("book.db").exists());

		assertEquals("https://m.bookstore.example/appa/index.aspx", shadowOf(webView(0)).getLastLoadedUrl());
		assertFalse(MainActivity.mFragments[0].isHidden());
		// Only the home fragment is shown; tabs 1 to 4 start hidden.
		for (int i = 1; i < 5; i++)
			assertTrue(MainActivity.mFragments[i].isHidden());
		ViewGroup indicator = (ViewGroup) activity.findViewById(R.id.indicator);
		assertEquals(R.drawable.ic_home_focused, icon(indicator, 0));
		assertEquals(R.drawable.ic_rank_normal, icon(indicator, 2));
	}

	@Test
	public void utilitiesAnswerOnAWifiOnlyDeviceForAnyArrayElementAndFromTheRunningApp() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing the mobile network leaves only wifi, so getNetWorkState must follow the wifi
		// connection's state.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected(),
				CommonUtil.getNetWorkState(RuntimeEnvironment.getApplication()));
		// getArrayObjectAt returns element 1 of array "a", which here is the string in a mixed
		// array.
		assertEquals("x", new Json("{\"a\":[1,\"x\"]}").getArrayObjectAt("a", 1));
		assertSame(RuntimeEnvironment.getApplication(), MApplication.getInstance());
	}

	@Test
	public void tabTapShowsThatTabAndMarksIt() {
		start();
		tapTab(2);
		assertTrue(MainActivity.mFragments[0].isHidden());
		assertFalse(MainActivity.mFragments[2].isHidden());
		assertEquals("https://m.bookstore.example/appa/rank.aspx", shadowOf(webView(2)).getLastLoadedUrl());
		ViewGroup indicator = (ViewGroup) activity.findViewById(R.id.indicator);
		assertEquals(R.drawable.ic_rank_focused, icon(indicator, 2));
		assertEquals(R.drawable.ic_home_normal, icon(indicator, 0));

		// After recreate, each container must hold exactly one fragment view, so restored
		// fragments are not added twice, and only tab 3's view is visible.
		controller.recreate();
		activity = controller.get();
		tapTab(3);
		int[] containers = { R.id.fragment_home, R.id.fragment_shelf, R.id.fragment_rank, R.id.fragment_search,
				R.id.fragment_user };
		for (int i = 0; i < 5; i++) {
			ViewGroup container = (ViewGroup) activity.findViewById(containers[i]);
			assertEquals(1, container.getChildCount());
			assertEquals(MainActivity.mFragments[i].getView(), container.getChildAt(0));
			assertEquals(i == 3 ? View.VISIBLE : View.GONE, container.getChildAt(0).getVisibility());
		}
		assertEquals(R.drawable.ic_search_focused, icon((ViewGroup) activity.findViewById(R.id.indicator), 3));
	}

	@Test
	public void shelfWithoutLoginGoesHomeWhenLoginIsCancelled() {
		start();
		tapTab(1);
		// The shelf tab, with no stored user, starts LoginActivity for a result.
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// Result code 0 counts as cancelled: home is shown again and the shelf never loads a page.
		shadowOf(activity).receiveResult(login.intent, 0, null);
		Wait.idle();
		assertTrue(MainActivity.mFragments[1].isHidden());
		assertFalse(MainActivity.mFragments[0].isHidden());
		assertEquals(R.drawable.ic_home_focused, icon((ViewGroup) activity.findViewById(R.id.indicator), 0));
		assertNull(shadowOf(webView(1)).getLastLoadedUrl());
	}

	@Test
	public void userTabLoadsItsPageAfterLogin() {
		start();
		tapTab(4);
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The user is stored before result code 1 arrives, and the user tab then loads its page
		// with tag=1.
		new JavaScriptinterface(activity).writeUserInfo("u1", "p1");
		shadowOf(activity).receiveResult(login.intent, 1, null);
		Wait.idle();
		assertEquals("https://m.bookstore.example/appa/user.aspx?tag=1", shadowOf(webView(4)).getLastLoadedUrl());
	}

	@Test
	public void loggedInShelfLoadsAndEditTogglesDeleteMarks() {
		// The user is stored before start, so the shelf tab loads its page directly without a
		// login screen.
		new JavaScriptinterface(RuntimeEnvironment.getApplication()).writeUserInfo("u1", "p1");
		start();
		tapTab(1);
		WebView shelf = webView(1);
		assertEquals("https://m.bookstore.example/appa/shelf.aspx", shadowOf(shelf).getLastLoadedUrl());
		View edit = MainActivity.mFragments[1].getView().findViewById(R.id.right_btn);
		// Each tap on the edit button alternates between showing and hiding the delete marks by
		// loading a javascript: URL into the shelf web view.
		edit.performClick();
		assertEquals("javascript:$('.delshelfbook').show()", shadowOf(shelf).getLastLoadedUrl());
		edit.performClick();
		assertEquals("javascript:$('.delshelfbook').hide()", shadowOf(shelf).getLastLoadedUrl());

		// goHomePage, called through the shelf fragment's bridge, hides the shelf and shows home.
		new JavaScriptinterface(activity, MainActivity.mFragments[1]).goHomePage(1);
		Wait.idle();
		assertTrue(MainActivity.mFragments[1].isHidden());
		assertFalse(MainActivity.mFragments[0].isHidden());
	}

	@Test
	public void appCentreIconIsHotAfterAWeekAndPlainAfterATap() {
		// The stored timestamp is set 8 days back, past the one-week mark, so the icon starts as
		// the hot image.
		SPUtil.putMenuHotTimeStamp(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
		start();
		ImageView appCentre = (ImageView) MainActivity.mFragments[0].getView().findViewById(R.id.left_btn_c);
		assertEquals(View.VISIBLE, appCentre.getVisibility());
		assertEquals(R.drawable.menu_app_center_hot, shadowOf(appCentre.getDrawable()).getCreatedFromResId());
		appCentre.performClick();
		assertEquals(R.drawable.menu_app_center, shadowOf(appCentre.getDrawable()).getCreatedFromResId());
		// The tap resets the stored timestamp to the current time (within a minute) and opens
		// DalneRenActivity.
		assertTrue(System.currentTimeMillis() - SPUtil.getMenuHotTimeStamp() < 60000);
		assertEquals(DalneRenActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void updateDialogShowsTheServersMessage() throws Exception {
		start();
		// The update check runs in the background, so the dialog appears only after waiting.
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.update_dialog_title), shadowOf(dialog).getTitle().toString());
		// The dialog's message begins with the text the server returned.
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("2.1:"));
	}

	@Test
	public void updateDeletesADownloadWhoseSignatureDoesNotMatchAndInstallsNothing() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// kept in the app's own files, where no other app can swap it between the check and the install
		File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "updata.apk");
		start();
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// In this dialog the negative button is the one that starts the update download.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The file first appears as the download completes, then disappears when the signature
		// check deletes it; no install activity starts and the activity keeps running.
		Wait.until(apk::exists);
		Wait.until(() -> !apk.exists());
		assertTrue(StandInServer.log().contains("GET http://203.0.113.10/files/shucheng-2.1.apk"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void updateWithoutStorageClosesItsProgressAndSaysTheDownloadFailed() throws Exception {
		// With storage removed, the progress dialog opens, then closes, and a toast reports that
		// the download failed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		start();
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Wait.until(() -> "下载更新失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
