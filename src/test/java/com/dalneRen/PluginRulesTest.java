/*
 * Checks the plugin helpers: Utils.getMB formatting, ResourcesHelper's lookup of a string id by
 * name, the fallback in Utils.getSingleSdcardPath, and Downloader's pause and missing-file
 * behaviour. The Downloader tests override the Handler's sendMessageAtTime to capture each message
 * the downloader posts from its own thread. Captured messages are copied with Message.obtain and
 * are never put on the queue.
 */
package com.dalneRen;

import static com.ixberex.shucheng.Wait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalneRen.common.Utils;
import com.dalneRen.download.Downloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PluginRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void getMBGivesTwoDecimalsWithALeadingZero() {
		// 1572864 is 1.5 × 1048576, so getMB divides by 1024 × 1024 and keeps two decimals
		// ("1.50"); 524288 is half of that and must show its leading zero ("0.50").
		assertEquals("1.50", Utils.getMB(1572864));
		assertEquals("0.50", Utils.getMB(524288));
	}

	@Test
	public void valuesIdFindsAStringByName() {
		assertEquals(R.string.cy_plugin_download, ResourcesHelper.getValuesId(context, "cy_plugin_download"));
	}

	@Test
	public void singleSdcardPathFallsBackFromExternalStorageToTheFilesDir() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), Utils.getSingleSdcardPath(context));
		// no card, and no storage volume that reports itself mounted
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With external storage removed and no volume reporting itself mounted, the path falls
		// back to the app's files directory.
		assertEquals(context.getFilesDir().getAbsolutePath(), Utils.getSingleSdcardPath(context));
	}

	@Test
	public void pauseStopsTheDownloadAtTheTempFileAndReportsIt() {
		StandInServer.ensureStarted();
		final String localfile = new File(context.getFilesDir(), "notes.apk").getPath();
		final List<Message> messages = Collections.synchronizedList(new ArrayList<Message>());
		// A one-element array lets the anonymous handler reach the downloader that is created
		// after it.
		final Downloader[] downloader = new Downloader[1];
		// pauses as the first progress message is sent, on the download thread
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				messages.add(Message.obtain(msg));
				downloader[0].pause();
				return true;
			}
		};
		downloader[0] = new Downloader("http://admin.example/files/notes.apk", localfile, 1, context, handler);
		// getDownloaderInfors is called before download() in both Downloader tests.
		downloader[0].getDownloaderInfors();
		downloader[0].download();
		// Two messages are expected: what 1 for the progress that triggered the pause, then what 2
		// reporting the pause.
		until(() -> messages.size() == 2);

		assertEquals(1, messages.get(0).what);
		assertEquals(2, messages.get(1).what);
		assertTrue(downloader[0].isPause());
		long written = messages.get(0).getData().getLong("length");
		// `written` is the byte count carried under "length"; it must be positive and below 43008,
		// so the download stopped part way. The .temp file holds exactly that many bytes, and the
		// final file is never created.
		assertTrue(written > 0 && written < 43008);
		assertEquals(written, new File(localfile + ".temp").length());
		assertFalse(new File(localfile).exists());
	}

	@Test
	public void aFileTheServerLacksIsReportedAsAPause() {
		StandInServer.ensureStarted();
		final List<Message> messages = Collections.synchronizedList(new ArrayList<Message>());
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				messages.add(Message.obtain(msg));
				return true;
			}
		};
		Downloader downloader = new Downloader("http://admin.example/files/missing.apk",
				new File(context.getFilesDir(), "missing.apk").getPath(), 1, context, handler);
		downloader.getDownloaderInfors();
		downloader.download();
		until(() -> messages.size() == 1);
		// A file the server lacks produces a single what 2 message, the same code as a pause, and
		// the downloader reports itself paused.
		assertEquals(2, messages.get(0).what);
		assertTrue(downloader.isPause());
	}
}
