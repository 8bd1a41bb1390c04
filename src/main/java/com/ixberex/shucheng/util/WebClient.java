package com.ixberex.shucheng.util;

import android.os.Handler;
import android.os.Looper;

public class WebClient {

	/**
	 * GETs url off the main thread. The body, as a Json, goes to success on the main thread; any
	 * failure (no network, a status other than 200) calls error with null.
	 */
	public static void ajax(final String url, final ICallBack success, final ICallBack error) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				try {
					final Json json = new Json(HttpUtil.getContentByGet(url));
					handler.post(new Runnable() {
						public void run() {
							success.result(json);
						}
					});
				} catch (Exception e) {
					LogUtils.e("WebClient", url + ": " + e);
					handler.post(new Runnable() {
						public void run() {
							error.result(null);
						}
					});
				}
			}
		}).start();
	}
}
