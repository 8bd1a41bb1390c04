/*
 * A two-tab screen whose title bar switches between a recommended-apps list and a web page of more
 * apps. Each tab click recolours both titles and replaces the fragment in the content container;
 * the left back area closes the activity. Layout, view, colour and drawable IDs all come from
 * ResourcesHelper name lookups.
 */
package com.dalneRen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DalneRenActivity extends FragmentActivity implements
		View.OnClickListener {

	private RelativeLayout back;

	private TextView rightTitleText, leftTitleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourcesHelper.getLayoutId(this, "cy_popapk_plugin_main"));
		initView();
	}

	private void initView() {
		back = (RelativeLayout) this.findViewById(ResourcesHelper.getViewId(this, "cy_plugin_left_back"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DalneRenActivity.this.finish();
			}
		});
		leftTitleText = (TextView) findViewById(ResourcesHelper.getViewId(this, "cy_plugin_left_text"));
		rightTitleText = (TextView) findViewById(ResourcesHelper.getViewId(this, "cy_plugin_right_text"));
		leftTitleText.setOnClickListener(this);
		rightTitleText.setOnClickListener(this);
		// The recommend tab is shown first; the title colours from the layout are not changed
		// until a tab is clicked.
		changeFragment(new RecommendFragment());
	}

	/**
	 * replace removes whatever fragment is in the container; the transaction is not added to the
	 * back stack, so system Back leaves the activity instead of undoing a tab switch.
	 */
	private void changeFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(ResourcesHelper.getViewId(this, "cy_popapk_content"), fragment);
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		final int vid = v.getId();
		titleSwitch(vid);
	}

	/**
	 * 标题栏切换设置
	 * 
	 * @param vid
	 */
	private void titleSwitch(int vid) {
		// The chosen tab gets the default colour on white and the other gets white text on its
		// drawable; clicking the tab already shown still builds a new fragment, which reloads its
		// content.
		if (vid == ResourcesHelper.getViewId(this, "cy_plugin_left_text")) {
			leftTitleText.setTextColor(getResources().getColor(ResourcesHelper.getColorId(this, "cy_plugin_back_dault")));
			// 0xffffffff is opaque white.
			rightTitleText.setTextColor(0xffffffff);
			leftTitleText.setBackgroundColor(0xffffffff);
			rightTitleText.setBackgroundResource(ResourcesHelper.getDrawableId(this, "cy_plugin_title_text_right_back"));
			changeFragment(new RecommendFragment());

		} else if (vid == ResourcesHelper.getViewId(this, "cy_plugin_right_text")) {
			rightTitleText.setTextColor(getResources().getColor(ResourcesHelper.getColorId(this, "cy_plugin_back_dault")));
			leftTitleText.setTextColor(0xffffffff);
			rightTitleText.setBackgroundColor(0xffffffff);
			leftTitleText.setBackgroundResource(ResourcesHelper.getDrawableId(this, "cy_plugin_title_text_left_back"));
			changeFragment(new MoreAppFragment());
		}

	}

}
