/*
 * Builds a ListView in code, backed by CyPluginActivity's list adapter, and fills it from the JSON
 * returned by CyPluginAjaxDao.getApks.
 */
package com.dalneRen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalneRen.request.CyPluginAjaxDao;
import com.ixberex.shucheng.util.ICallBack;
import com.ixberex.shucheng.util.Json;

/**
 * 推荐页：与 CyPluginActivity 相同的应用列表
 */
public class RecommendFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		final CyPluginActivity.CyPluginListAdapter adapter = new CyPluginActivity.CyPluginListAdapter(getActivity());
		listView.setAdapter(adapter);
		// The list stays empty until the first callback hands the JSON to the adapter; the second
		// callback does nothing. A new request starts each time the view is created.
		CyPluginAjaxDao.getApks(new ICallBack() {
			@Override
			public void result(Json json) {
				adapter.setApps(json);
			}
		}, new ICallBack() {
			@Override
			public void result(Json json) {
			}
		});
		return listView;
	}
}
