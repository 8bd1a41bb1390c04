/*
 * Drives DalneRenActivity through its two tabs, waiting on the main looper at each step because
 * fragment swaps and loads finish there. The recommend list loads three apps from StandInServer.
 * The right tab swaps in MoreAppFragment, whose web view exposes a download bridge and keeps only
 * its own site's links. The left tab swaps back and fetches the list again. Fragments are found by
 * the shared container id `cy_popapk_content`.
 */
package com.dalneRen;

import static com.ixberex.shucheng.Wait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DalneRenActivityTest {

	@Test
	public void opensOnRecommendListAndSwitchesTabs() throws Exception {
		StandInServer.ensureStarted();
		// The log is cleared so the final count sees only this test's list requests.
		StandInServer.clearLog();
		ActivityController<DalneRenActivity> controller = Robolectric.buildActivity(DalneRenActivity.class).setup();
		DalneRenActivity activity = controller.get();

		final ListView list = recommendList(activity);
		until(() -> list.getAdapter().getCount() == 3);
		TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.cy_plugin_item_appname);
		assertEquals("小说阅读器", name.getText().toString());

		activity.findViewById(R.id.cy_plugin_right_text).performClick();
		until(() -> content(activity) instanceof MoreAppFragment);
		WebView web = (WebView) content(activity).getView().findViewById(R.id.cy_plugin_more_app_webview);
		assertEquals("https://www.baidu.com", shadowOf(web).getLastLoadedUrl());
		// the site's page reaches the download bridge; links off the site go to the browser
		assertTrue(MoreAppFragment.class.getMethod("sendBroadcastToDown", String.class)
				.isAnnotationPresent(JavascriptInterface.class));
		((MoreAppFragment) shadowOf(web).getJavascriptInterface("java2js")).sendBroadcastToDown("http://admin.example/files/notes.apk");
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		assertEquals("com.dalneRen.down_app", sent.get(sent.size() - 1).getAction());
		assertEquals("http://admin.example/files/notes.apk", sent.get(sent.size() - 1).getStringExtra("url"));
		// A return of false keeps a same-site link in the web view; true hands another host to the
		// browser as a started activity with that data.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.baidu.com/s?wd=app"));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/"));
		assertEquals("https://www.example.org/", shadowOf(activity).getNextStartedActivity().getDataString());

		activity.findViewById(R.id.cy_plugin_left_text).performClick();
		until(() -> content(activity) instanceof RecommendFragment);
		final ListView again = recommendList(activity);
		until(() -> again.getAdapter().getCount() == 3);
		// The list is fetched twice, once at start and once after returning to the recommend tab,
		// so the fragment reloads rather than reusing earlier data.
		assertEquals(2, StandInServer.log().stream().filter(l -> l.endsWith("/getadvtlist1409")).count());
		controller.pause().stop().destroy();
	}

	private static Fragment content(DalneRenActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.cy_popapk_content);
	}

	private static ListView recommendList(DalneRenActivity activity) {
		until(() -> content(activity) instanceof RecommendFragment && content(activity).getView() != null);
		// The list is taken as the first child of the fragment's root view, so a layout that puts
		// another view first would break this helper.
		return (ListView) ((ViewGroup) content(activity).getView()).getChildAt(0);
	}
}
