package com.ixberex.shucheng.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;

public class ViewAnimationUtil {

	private static final int DURATION = 300;

	/**
	 * Slides the view down from above its place; it stays visible.
	 */
	public static void scrollToBottom(View view, AnimationListener listener) {
		view.setVisibility(View.VISIBLE);
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(DURATION);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}

	/**
	 * Slides the view up out of its place; it is gone at once, the animation only shows it
	 * leaving.
	 */
	public static void scrollToTop(View view, AnimationListener listener) {
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		animation.setDuration(DURATION);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
		view.setVisibility(View.GONE);
	}
}
