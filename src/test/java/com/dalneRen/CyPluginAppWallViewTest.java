/*
 * Tests CyPluginAppWallView inside a plain Activity: its red dot is shown until a touch release
 * opens CyPluginActivity. A second view built afterwards starts with the dot hidden, so the visit
 * is remembered beyond the single view instance.
 */
package com.dalneRen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CyPluginAppWallViewTest {

	@Test
	public void redDotShowsUntilTodaysVisitAndReleaseOpensTheList() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		Activity host = controller.get();
		CyPluginAppWallView wall = new CyPluginAppWallView(host);
		View dot = wall.findViewById(R.id.cy_plugin_share_reddotimg);
		assertEquals(View.VISIBLE, dot.getVisibility());

		// A down event followed by an up event at the origin counts as the release that hides the
		// dot and starts the list screen.
		wall.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		wall.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(View.GONE, dot.getVisibility());
		assertEquals(CyPluginActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		// A new instance reads the remembered visit, so its dot starts hidden.
		assertEquals(View.GONE, new CyPluginAppWallView(host).findViewById(R.id.cy_plugin_share_reddotimg).getVisibility());
		controller.pause().stop().destroy();
	}
}
