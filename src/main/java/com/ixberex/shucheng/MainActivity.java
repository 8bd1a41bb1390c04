/*
 * Hosts the five main tabs as fragments, each in its own container, with one shown and the rest
 * hidden, and runs Update.checkUpdate(false) on start. setFragmentIndicator builds the tab
 * fragments, adds them or reuses restored ones, then wires the bottom FragmentIndicator so that a
 * tap hides the other tabs and shows the chosen one. mFragments is static and is replaced each
 * time the activity is created.
 */
package com.ixberex.shucheng;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.ixberex.shucheng.fragment.FragmentIndicator;
import com.ixberex.shucheng.fragment.HomeFragment;
import com.ixberex.shucheng.fragment.ShelfFragment;
import com.ixberex.shucheng.fragment.UserFragment;
import com.ixberex.shucheng.fragment.WebTabFragment;
import com.ixberex.shucheng.util.Update;

public class MainActivity extends StatisticsAcitvity {

	/** The tabs' fragments: home 0, shelf 1, rank 2, search 3, user 4. */
	public static Fragment[] mFragments;

	/**
	 * Container ids by tab index; they must line up with mFragments and with the indicator's tab
	 * order.
	 */
	private static final int[] CONTAINERS = { R.id.fragment_home, R.id.fragment_shelf, R.id.fragment_rank,
			R.id.fragment_search, R.id.fragment_user };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		setFragmentIndicator(0);
		new Update(this, null).checkUpdate(false);
	}

	private void setFragmentIndicator(int whichIsDefault) {
		// New instances are always built, but each is used only if the fragment manager has
		// nothing restored in that container.
		mFragments = new Fragment[] { new HomeFragment(), ShelfFragment.newInstance(1),
				WebTabFragment.newInstance(R.layout.fragment_rank, R.string.title_rank, WebTabFragment.URL_RANK),
				WebTabFragment.newInstance(R.layout.fragment_search, R.string.title_search, WebTabFragment.URL_SEARCH),
				UserFragment.newInstance(4) };
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			// a recreated activity gets its tabs back from the fragment manager: use those, add none
			Fragment restored = getSupportFragmentManager().findFragmentById(CONTAINERS[i]);
			if (restored != null)
				mFragments[i] = restored;
			else
				ft.add(CONTAINERS[i], mFragments[i]);
			if (i != whichIsDefault)
				ft.hide(mFragments[i]);
		}
		ft.commit();

		FragmentIndicator indicator = (FragmentIndicator) findViewById(R.id.indicator);
		// setIndicator is static and marks the tab on the indicator views that were built last.
		FragmentIndicator.setIndicator(whichIsDefault);
		indicator.setOnIndicateListener(new FragmentIndicator.OnIndicateListener() {
			@Override
			public void onIndicate(View v, int which) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				// Hides only the visible fragments other than the chosen one, then shows it, all
				// in one transaction.
				for (Fragment f : mFragments)
					if (f != mFragments[which] && !f.isHidden())
						ft.hide(f);
				ft.show(mFragments[which]).commit();
			}
		});
	}
}
