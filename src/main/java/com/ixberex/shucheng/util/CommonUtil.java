/*
 * Converts between pixels and dp or sp units using the display metrics of MApplication.mcontext,
 * which must be set before any conversion is called. It also measures a string by its GBK byte
 * count and reports whether a mobile or Wi‑Fi connection is up or coming up. showMenuHot compares
 * the current time with the hot-menu timestamp that SPUtil keeps in the "config" preferences and
 * answers whether more than a week has passed.
 */
package com.ixberex.shucheng.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixberex.shucheng.MApplication;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

public class CommonUtil {
	public static int px2dp(int pxValue) {
		float scale = MApplication.mcontext.getResources()
				.getDisplayMetrics().density;

		// Rounds half away from zero, because the int cast truncates toward zero: 3 px at density
		// 2 gives 1.5 + 0.5 = 2.0, so 2; -3 px gives -1.5 - 0.5 = -2.0, so -2.
		return (int) (pxValue / scale + (pxValue >= 0 ? 1 : -1) * 0.5f);
	}

	public static int dp2px(int dip) {
		float scale = MApplication.mcontext.getResources()
				.getDisplayMetrics().density;

		return (int) (dip * scale + (dip >= 0 ? 1 : -1) * 0.5f);
	}

	public static int px2sp(float pxValue) {
		float fontScale = MApplication.mcontext.getResources()
				.getDisplayMetrics().scaledDensity;
		// Unlike px2dp, this adds 0.5 with no sign check, so a negative input shifts toward zero
		// first: -3 px at scaledDensity 2 gives -1.5 + 0.5 = -1.0, so -1.
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static int sp2px(float spValue) {
		float fontScale = MApplication.mcontext.getResources()
				.getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	//英文、半角计算长度为1，中文、全角计算长度为2
	public static int GetStringLength(String strParameter) {
		int len = 0;
		try {
		// GBK encodes an ASCII character as one byte and a Chinese or full-width character as two,
		// and ISO-8859-1 decodes each byte to exactly one char, so the length equals the GBK byte
		// count: "a中" gives 3. If the encoding is unsupported, len stays 0.
		String temp = new String(strParameter.getBytes("GBK"), "ISO8859_1");
		
			System.out.println(temp);
			
		len = temp.length();
		} catch (UnsupportedEncodingException e) {
		}
		return len;
	}
	
	public static boolean getNetWorkState(Context context){
		boolean state = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null for a network type the device lacks, so the state becomes
		// null and matches neither check below.
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State gprs = mobileInfo == null ? null : mobileInfo.getState(); 
		NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState(); 
		// Either network being CONNECTED or CONNECTING counts as online; both checks only ever set
		// state to true.
		if (gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING) {  
		state = true;
		} 
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {  
		state = true;
		} 
		return state;
	}
	
	public static boolean showMenuHot(){
		boolean isShow = false;
		long sptime = SPUtil.getMenuHotTimeStamp();
		long currtime = Calendar.getInstance().getTimeInMillis();
		// The difference is in whole seconds, and 24*60*60*7 = 604800 is one week. A stored
		// timestamp of 0, the default when none was saved, makes diff huge, so the result is true.
		long diff = (currtime - sptime)/1000;
		if (diff > 24*60*60*7){
			isShow = true;
		}
		else{
			isShow = false;
		}
		
		return isShow;
	}
	
}
