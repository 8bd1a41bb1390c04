/*
 * Drains the Robolectric main looper, either once or repeatedly until a condition holds.
 */
package com.ixberex.shucheng;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (background threads answer through it). */
public class Wait {
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			// The test fails after about 15 seconds; each round idles the looper, checks the
			// condition, then sleeps 20 ms so background threads can post their replies.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interruption is turned into a test failure.
				throw new AssertionError(e);
			}
		}
	}
}
