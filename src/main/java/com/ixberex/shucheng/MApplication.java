package com.ixberex.shucheng;

import android.app.Application;
import android.content.Context;

import com.ixberex.shucheng.SynchronizedUtils.Manager;
import com.ixberex.shucheng.dao.DBHelper;
import com.ixberex.shucheng.util.ShortCutUtils;

/**
 * Runs process-wide setup when the app starts and exposes the application object and its context
 * through static fields.
 */
public class MApplication extends Application {
	/**
	 * Assigned in onCreate, which Android runs before any activity of this process is created.
	 */
	private static MApplication instance;
	public static Context mcontext;
	public static int currentVesion = 2;
	public static boolean checkChapterUpdate=true;

	public void onCreate() {
		super.onCreate();
		instance = this;
		Manager.initializeInstance();
		mcontext = getApplicationContext();
		ShortCutUtils su = new ShortCutUtils(mcontext);
		su.addShortCut(getString(R.string.app_name));
		DBHelper helper=new DBHelper(mcontext);
		// Calling getWritableDatabase at startup makes the helper create or upgrade the database
		// now, not on the first query.
		helper.getWritableDatabase();
	}



	public static MApplication getInstance() {
		if (instance == null)
			instance = new MApplication();
		return instance;
	}
}
