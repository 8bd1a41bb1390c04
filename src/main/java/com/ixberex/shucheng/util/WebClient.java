package com.ixberex.shucheng.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
						throw new java.io.IOException("HTTP " + conn.getResponseCode());
					InputStream is = conn.getInputStream();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int len;
					while ((len = is.read(buffer)) != -1)
						bos.write(buffer, 0, len);
					is.close();
					final Json json = new Json(new String(bos.toByteArray(), "UTF-8"));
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
