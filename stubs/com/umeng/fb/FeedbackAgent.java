/*
 * Stand-in for the feedback service's client (com.umeng.fb.FeedbackAgent): no feedback screen or
 * service exists here; it logs the request.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Log.i("FeedbackAgent", "feedback requested from " + context.getClass().getSimpleName());
	}
}
