/*
 * Robolectric tests for CyPluginActivity, the list of downloadable apps served by StandInServer.
 * They cover a fresh download that ends in an install intent, a paused download resuming from its
 * .temp file, and the no-connection view with tap-to-retry. Utils.map_down is static state shared
 * with the activity, so setUp clears it and each test starts without download records. Each test
 * must leave `controller` set, because tearDown destroys it without a null check.
 */
package com.dalneRen;

import static com.ixberex.shucheng.Wait.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.dalneRen.common.Utils;
import com.dalneRen.download.DownloadInfo;
import com.dalneRen.download.Downloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CyPluginActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<CyPluginActivity> controller;
	private ListView list;

	@Before
	public void setUp() {
		StandInServer.ensureStarted();
		// Utils.map_down is static, so clearing it keeps one test's download records out of the
		// next test.
		Utils.map_down = null;
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private void open() {
		controller = Robolectric.buildActivity(CyPluginActivity.class).setup();
		list = (ListView) controller.get().findViewById(R.id.cy_plugin_xListView);
		// The list fills asynchronously from the server, so until() pumps the main looper until
		// the adapter reports three rows or 15 seconds pass.
		until(() -> list.getAdapter().getCount() == 3);
	}

	/** The stand-in server's file. */
	private static byte[] served(String name) throws Exception {
		// Reads the bytes the server serves under `name` from the directory given by the
		// standin.data system property, so a downloaded file can be compared byte for byte.
		return Files.readAllBytes(new File(System.getProperty("standin.data"), "files/" + name).toPath());
	}

	private View row(int position) {
		// Passes no recycled view, so every call builds a fresh row that reflects the adapter's
		// current state, for example after a download changed it.
		return list.getAdapter().getView(position, null, list);
	}

	private String button(int position) {
		return ((Button) row(position).findViewById(R.id.cy_plugin_item_download)).getText().toString();
	}

	@Test
	public void downloadRunsToInstallAndOpensTheApk() throws Exception {
		open();
		View row = row(0);
		assertEquals("0.05MB", ((TextView) row.findViewById(R.id.cy_plugin_item_appsize)).getText().toString());
		assertEquals("1205次下载", ((TextView) row.findViewById(R.id.cy_plugin_item_downnum)).getText().toString());
		assertEquals("下载", button(0));

		// The first tap starts the download, and the test waits for the final apk file rather than
		// the .temp file, which marks a finished download.
		row.findViewById(R.id.cy_plugin_item_download).performClick();
		File apk = new File(Utils.getSingleSdcardPath(context), "com.example.reader.apk");
		until(() -> apk.isFile());
		assertEquals("安装", button(0));
		assertArrayEquals(served("reader.apk"), Files.readAllBytes(apk.toPath()));
		// The click is also recorded on the server, with the app's package and id as query
		// parameters.
		assertTrue(StandInServer.log().contains("GET http://admin.example/ProductManager/Service/openadvt.asmx/recordclick?apppackage=com.example.reader&appid=A001"));

		// The row is fetched again because the old view holds the pre-download state; a second tap
		// on the same button now starts the package installer on the saved file.
		row(0).findViewById(R.id.cy_plugin_item_download).performClick();
		Intent install = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void pausedDownloadResumesFromItsTempFile() throws Exception {
		String url = "http://admin.example/files/weather.apk";
		File apk = new File(Utils.getSingleSdcardPath(context), "com.example.weather.apk");
		byte[] whole = served("weather.apk");
		// Seeds the first 20000 bytes into the .temp file next to the target path.
		Files.write(new File(apk.getPath() + ".temp").toPath(), Arrays.copyOf(whole, 20000));
		// as a pause leaves it: the row's downloader stopped, 20000 bytes in the .temp file
		Downloader paused = new Downloader(url, apk.getPath(), 1, context, new Handler());
		paused.pause();
		DownloadInfo info = new DownloadInfo();
		info.setDownloader(paused);
		// The completed size matches the .temp length, so the row's progress bar shows 20000.
		info.setCompeleteSize(20000);
		open();
		// Registered under the download URL after the list has loaded, so the next row view built
		// for position 1 shows the paused state.
		Utils.map_down.put(url, info);
		assertEquals("继续", button(1));
		ProgressBar progress = (ProgressBar) row(1).findViewById(R.id.cy_plugin_pb);
		// The bar's parent container is the view that becomes visible, not the bar itself.
		assertEquals(View.VISIBLE, ((View) progress.getParent()).getVisibility());
		assertEquals(20000, progress.getProgress());

		// Clearing the log lets the Range check below see only this resume's requests.
		StandInServer.clearLog();
		row(1).findViewById(R.id.cy_plugin_item_download).performClick();
		until(() -> apk.isFile());
		assertEquals("安装", button(1));
		assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));
		// The resume asks for everything after the 20000 bytes already written, up to the last
		// index; a 50000-byte file, for instance, would be requested as bytes=20000-49999.
		assertTrue(StandInServer.log().contains("GET " + url + " Range=bytes=20000-" + (whole.length - 1)));
	}

	@Test
	public void noNetworkShowsNoConnectionViewAndATapRetries() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the activity treat the device as offline when it is created.
		shadowOf(cm).setActiveNetworkInfo(null);
		controller = Robolectric.buildActivity(CyPluginActivity.class).setup();
		View noConnection = controller.get().findViewById(R.id.no_connection);
		assertEquals(View.VISIBLE, noConnection.getVisibility());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The connection is restored before the tap, so the retry finds a network, hides the
		// no-connection view and loads the list.
		noConnection.findViewById(R.id.no_connection_image).performClick();
		assertEquals(View.GONE, noConnection.getVisibility());
		list = (ListView) controller.get().findViewById(R.id.cy_plugin_xListView);
		until(() -> list.getAdapter().getCount() == 3);
	}
}
