/*
 * Stores the date of the last app wall visit as a yyyyMMdd string in a private preferences file
 * whose name the caller gives.
 */
package com.dalneRen.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SharePrefenceUtil {

	private static final String DATE_APPWALL = "date_appwall";

	private SharedPreferences sp;

	public SharePrefenceUtil(Context context, String file) {
		sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/**
	 * 上次进入应用墙的日期(yyyyMMdd)；从未进入过时为昨天
	 */
	public String getDateAppWall() {
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// The fallback is computed on each call, so with nothing stored a call on day N returns
		// day N-1.
		return sp.getString(DATE_APPWALL, new SimpleDateFormat("yyyyMMdd").format(yesterday.getTime()));
	}

	public void setDateAppWall(String date) {
		// commit() writes synchronously before returning.
		sp.edit().putString(DATE_APPWALL, date).commit();
	}
}
