/*
 * Places a home-screen shortcut by broadcasting the launcher's install-shortcut intent, carrying
 * the name, the app icon and an intent that launches MainActivity.
 */
package com.ixberex.shucheng.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.ixberex.shucheng.MainActivity;
import com.ixberex.shucheng.R;

public class ShortCutUtils {
	public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	private Context mContext;

	public ShortCutUtils(Context context) {
		mContext = context;
	}

	/** Asks the launcher for a home-screen shortcut that opens MainActivity, without a duplicate. */
	public void addShortCut(String name) {
		// The main action with the launcher category makes the shortcut start the app the way its
		// launcher icon does.
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setComponent(new ComponentName(mContext, MainActivity.class));

		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		shortcut.putExtra("duplicate", false);
		Parcelable icon = Intent.ShortcutIconResource.fromContext(mContext, R.drawable.ic_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		// Nothing comes back from the broadcast, and a launcher that ignores this action adds no
		// shortcut.
		mContext.sendBroadcast(shortcut);
	}
}
