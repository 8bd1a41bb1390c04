/*
 * Launches the app's first screen with native graphics, checks two of its visible texts and a
 * layout lookup by name, then renders the decor view to a PNG and samples one pixel.
 */
package com.ixberex.shucheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The start: the stand-in server, then the app from its launcher (MainActivity). Prints the texts
 * its first screen shows and saves a screenshot as target/start-screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherOpensMainActivityWithItsResources() throws Exception {
		StandInServer.ensureStarted();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		View root = activity.getWindow().getDecorView();
		// Idling lets posted layout and page work run before the texts are collected.
		Wait.idle();

		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("First screen shows: " + texts);
		assertTrue(texts.contains(activity.getString(R.string.title_home)));
		assertTrue(texts.contains(activity.getString(R.string.tab_user)));
		// Looking the layout up by name must give the same id as the R constant, so resources
		// resolve by name at run time.
		assertEquals(R.layout.activity_info, activity.getResources().getIdentifier("activity_info", "layout", activity.getPackageName()));

		// The bitmap takes the laid-out size of the decor view, so the view must already have been
		// measured to a non-zero size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start-screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot saved: target/start-screenshot.png");
		// The sample point is three quarters across and one twentieth down, near the top bar, and
		// that pixel must be the opaque ARGB colour 0xFF0057A3.
		assertEquals(0xFF0057A3, bitmap.getPixel(root.getWidth() * 3 / 4, bitmap.getHeight() / 20));
		controller.pause().stop().destroy();
	}

	private static void collectTexts(View view, List<String> texts) {
		// Hidden or gone subtrees are skipped entirely, so hidden tabs' texts stay out of the
		// list; empty texts are skipped as well.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}
}
