/*
 * Adds to the store's index page a left title button whose icon is the hot variant while
 * CommonUtil.showMenuHot() returns true. Tapping it stores the tap time, switches to the plain
 * icon and opens DalneRenActivity.
 */
package com.ixberex.shucheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalneRen.DalneRenActivity;
import com.ixberex.shucheng.R;
import com.ixberex.shucheng.util.CommonUtil;
import com.ixberex.shucheng.util.SPUtil;
import com.ixberex.shucheng.view.TitleView;

import java.util.Calendar;

/**
 * The home tab: the store's index page, with the app centre button on the left of its title.
 */
public class HomeFragment extends WebTabFragment {

	public HomeFragment() {
		// The home tab has no parameters, so its arguments are set here and newInstance is not
		// used for it.
		withArguments(this, R.layout.fragment_home, R.string.title_home, URL_HOME);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		int icon = CommonUtil.showMenuHot() ? R.drawable.menu_app_center_hot : R.drawable.menu_app_center;
		mTitle.setLeftButton_c(icon, new TitleView.OnLeftButtonClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the tap time in milliseconds, then swaps the icon at once without waiting
				// for the fragment to be rebuilt.
				SPUtil.putMenuHotTimeStamp(Calendar.getInstance().getTimeInMillis());
				mTitle.setLeftButton_c_imgsrc(R.drawable.menu_app_center);
				startActivity(new Intent(getActivity(), DalneRenActivity.class));
			}
		});
	}
}
