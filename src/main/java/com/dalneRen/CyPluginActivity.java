/*
 * Shows the recommended-app list fetched from the server and lets each row download, pause,
 * resume, install or open its app. onCreate wires the views and calls loadApps, which checks the
 * network, asks CyPluginAjaxDao for the list and hands the JSON to the adapter; no network or a
 * failed request shows the no-connection view, whose retry calls loadApps again. The adapter works
 * out each row's button from the installed packages, the local APK file and the shared
 * Utils.map_down entry for the row's download URL, and its Handler writes download progress back
 * into those entries.
 */
package com.dalneRen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalneRen.common.CyPluginResource;
import com.dalneRen.common.Utils;
import com.dalneRen.download.DownloadAppInfo;
import com.dalneRen.download.DownloadInfo;
import com.dalneRen.download.Downloader;
import com.dalneRen.download.LoadInfo;
import com.dalneRen.request.CyPluginAjaxDao;
import com.dalneRen.view.NoConnectionView;
import com.ixberex.shucheng.util.ICallBack;
import com.ixberex.shucheng.util.Json;
import com.ixberex.shucheng.util.WebClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用推荐列表：应用墙按钮打开的页面
 */
public class CyPluginActivity extends Activity {

	private NoConnectionView noConnectionView;
	private View progressBar;
	private CyPluginListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and view ids are looked up by name at run time through ResourcesHelper.
		setContentView(ResourcesHelper.getLayoutId(this, "cy_plugin_main"));
		ImageView back = (ImageView) findViewById(ResourcesHelper.getViewId(this, "cy_plugin_btn_back"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		noConnectionView = (NoConnectionView) findViewById(ResourcesHelper.getViewId(this, "no_connection"));
		// A retry runs the same load path, so the network is checked again first.
		noConnectionView.setConnectionListener(new NoConnectionView.newToConnectionListener() {
			@Override
			public void connection() {
				loadApps();
			}
		});
		progressBar = findViewById(ResourcesHelper.getViewId(this, "cy__plugin_list_progressbar"));
		// The adapter must be attached before loadApps, because the success callback writes the
		// list into it.
		adapter = new CyPluginListAdapter(this);
		((ListView) findViewById(ResourcesHelper.getViewId(this, "cy_plugin_xListView"))).setAdapter(adapter);
		loadApps();
	}

	private void loadApps() {
		// With no network no request is made: the spinner is hidden and the no-connection view
		// stays until a retry.
		if (!Utils.isNetworkConnected(this)) {
			progressBar.setVisibility(View.GONE);
			noConnectionView.start();
			return;
		}
		// Clears the error view from an earlier attempt before showing the spinner for this one.
		noConnectionView.close();
		progressBar.setVisibility(View.VISIBLE);
		// The first callback takes the list JSON and the second handles failure; both hide the
		// spinner.
		CyPluginAjaxDao.getApks(new ICallBack() {
			@Override
			public void result(Json json) {
				progressBar.setVisibility(View.GONE);
				adapter.setApps(json);
			}
		}, new ICallBack() {
			@Override
			public void result(Json json) {
				progressBar.setVisibility(View.GONE);
				noConnectionView.start();
			}
		});
	}

	/**
	 * 应用列表：每行一个应用和它的下载按钮（下载 / 暂停 / 继续 / 安装 / 打开）。
	 * 下载按地址记在 Utils.map_down 里，所以换了页面也接着显示。
	 */
	public static class CyPluginListAdapter extends BaseAdapter {

		/**
		 * Also used as indexes into the texts and backs arrays in getView, so the values 0 to 4
		 * must keep this order.
		 */
		private static final int STATE_DOWNLOAD = 0, STATE_DOWNLOADING = 1, STATE_PAUSE = 2, STATE_INSTALL = 3,
				STATE_OPEN = 4;

		private Context context;
		private List<DownloadAppInfo> apps = new ArrayList<DownloadAppInfo>();

		/**
		 * Receives progress from download threads: msg.obj is the key into Utils.map_down, which
		 * startDownload fills by download URL. Only what == 1 carries length, percent and speed,
		 * but every message refreshes the adapter last attached to that download. Created with the
		 * no-argument constructor, so it runs on the thread that built the adapter.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				DownloadInfo info = Utils.map_down.get(msg.obj);
				if (msg.what == 1) {
					info.setCompeleteSize(msg.getData().getLong("length"));
					info.setFinish_percent(msg.getData().getInt("percent") + "%");
					info.setDownload_speed(msg.getData().getInt("speed") + "KB/s");
				}
				info.getAdapter().notifyDataSetChanged();
			}
		};

		/**
		 * Utils.map_down is static and created by the first adapter only, so later adapters see
		 * downloads that earlier ones started.
		 */
		public CyPluginListAdapter(Context context) {
			this.context = context;
			if (Utils.map_down == null) {
				Utils.map_down = new HashMap<String, DownloadInfo>();
			}
		}

		/**
		 * 解析服务器返回的应用列表 {"list":[...]}
		 */
		public void setApps(Json json) {
			// Replaces the whole list; two apps with the same download URL would still share one
			// map_down entry.
			apps.clear();
			for (Json item : json.getJSonArray("list")) {
				DownloadAppInfo app = new DownloadAppInfo();
				app.setAppName(item.getString("appName"));
				app.setTotalHits(item.getString("totalHits"));
				app.setDownUrl(item.getString("downUrl"));
				app.setDesriptrion(item.getString("Desriptrion"));
				app.setPackageName(item.getString("packageName"));
				app.setAppSize(item.getString("appSize"));
				app.setAPPID(item.getString("APPID"));
				apps.add(app);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return apps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every bind sets all texts, the progress area's visibility, the
			// button and its listener again.
			if (convertView == null) {
				convertView = View.inflate(context, res("layout", "cy_plugin_list_item"), null);
			}
			final DownloadAppInfo app = apps.get(position);
			final DownloadInfo info = Utils.map_down.get(app.getDownUrl());
			// State is computed once per bind and captured by the click listener;
			// notifyDataSetChanged after each click rebinds the row with a fresh state.
			final int state = getState(app, info);
			text(convertView, "cy_plugin_item_appname").setText(app.getAppName());
			// appSize is parsed as a float, so a non-numeric value throws NumberFormatException
			// here.
			text(convertView, "cy_plugin_item_appsize").setText(Utils.getMB(Float.parseFloat(app.getAppSize())) + "MB");
			text(convertView, "cy_plugin_item_downnum").setText(app.getTotalHits() + context.getString(res("string", "cy_plugin_downloaded")));
			text(convertView, "cy_plugin_item_description").setText(app.getDesriptrion());

			View downloading = convertView.findViewById(res("id", "cy_plugin_downloading_rl"));
			if (state == STATE_DOWNLOADING || state == STATE_PAUSE) {
				// Re-attaching makes the Handler refresh this adapter even when the download began
				// under an earlier page's adapter.
				info.setAdapter(this);
				downloading.setVisibility(View.VISIBLE);
				ProgressBar pb = (ProgressBar) convertView.findViewById(res("id", "cy_plugin_pb"));
				// The bar's maximum is the Downloader's fileSize; the long completed size is cast
				// to int to match it.
				pb.setMax(info.getDownloader().fileSize);
				pb.setProgress((int) info.getCompeleteSize());
				text(convertView, "cy_plugin_item_finishrate").setText(info.getFinish_percent());
				text(convertView, "cy_plugin_item_speed").setText(info.getDownload_speed());
			} else {
				downloading.setVisibility(View.GONE);
			}

			Button button = (Button) convertView.findViewById(res("id", "cy_plugin_item_download"));
			// Indexed by state: a paused row shows continue with the same background as download.
			String[] texts = { "cy_plugin_download", "cy_plugin_pause", "cy_plugin_continue", "cy_plugin_install", "cy_plugin_open" };
			String[] backs = { "cy_plugin_down_free", "cy_plugin_down_pause", "cy_plugin_down_free", "cy_plugin_down_install", "cy_plugin_down_open" };
			button.setText(context.getString(res("string", texts[state])));
			button.setBackgroundResource(res("drawable", backs[state]));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (state == STATE_DOWNLOAD) {
						// Reports the click to the server and ignores the answer, then starts with
						// a fresh DownloadInfo.
						WebClient.ajax(CyPluginAjaxDao.getClickPath(app.getPackageName(), app.getAPPID()), NONE, NONE);
						startDownload(app, new DownloadInfo());
					} else if (state == STATE_DOWNLOADING) {
						info.getDownloader().pause();
					} else if (state == STATE_PAUSE) {
						// Resuming keeps the existing entry, so its stored progress stays on
						// screen until the new Downloader reports.
						startDownload(app, info);
					} else if (state == STATE_INSTALL) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File(getLocalFile(app))), "application/vnd.android.package-archive");
						// NEW_TASK lets the installer start from a plain Context, not only from an
						// Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else {
						context.startActivity(context.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
					}
					// Rebinds every row so the new state, e.g. downloading right after a start,
					// shows at once.
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		/**
		 * Looks up the id in the app's own package; 0 when no such resource exists.
		 */
		private int res(String type, String name) {
			return CyPluginResource.getIdByName(context, type, name);
		}

		private TextView text(View row, String id) {
			return (TextView) row.findViewById(res("id", id));
		}

		private static final ICallBack NONE = new ICallBack() {
			@Override
			public void result(Json json) {
			}
		};

		/**
		 * e.g. package name a.b gives <sdcard path>/a.b.apk; the same path decides STATE_INSTALL
		 * and is what the installer opens.
		 */
		private String getLocalFile(DownloadAppInfo app) {
			return Utils.getSingleSdcardPath(context) + "/" + app.getPackageName() + ".apk";
		}

		/**
		 * Order matters: an installed package beats a finished download, and a finished download
		 * beats a paused or running one. With fileSize 2048 and a completed size of 2048 the row
		 * shows install; the > 0 guard keeps a download whose size is still 0 from counting as
		 * finished.
		 */
		private int getState(DownloadAppInfo app, DownloadInfo info) {
			try {
				context.getPackageManager().getPackageInfo(app.getPackageName(), 0);
				return STATE_OPEN;
			} catch (NameNotFoundException e) {
			}
			// the last progress message comes just before the .temp file is renamed
			if (new File(getLocalFile(app)).exists()
					|| info != null && info.getCompeleteSize() > 0 && info.getCompeleteSize() == info.getDownloader().fileSize) {
				return STATE_INSTALL;
			}
			if (info == null) {
				return STATE_DOWNLOAD;
			}
			return info.getDownloader().isPause() ? STATE_PAUSE : STATE_DOWNLOADING;
		}

		/**
		 * 开始下载，或从 .temp 文件接着下载
		 */
		private void startDownload(DownloadAppInfo app, final DownloadInfo info) {
			// Each start, a resume included, builds a new Downloader that reports through this
			// adapter's Handler.
			final Downloader downloader = new Downloader(app.getDownUrl(), getLocalFile(app), 1, context, handler);
			info.setUrl(app.getDownUrl());
			info.setDownloader(downloader);
			info.setAdapter(this);
			// Registered before the thread starts, so the rebind right after the click already
			// finds the entry and no longer shows the download state.
			Utils.map_down.put(app.getDownUrl(), info);
			new Thread() {
				@Override
				public void run() {
					// Runs off the main thread: saved progress is read first so the row starts
					// from the already completed size, then download() does the transfer.
					LoadInfo loadInfo = downloader.getDownloaderInfors();
					info.setCompeleteSize(loadInfo.getComplete());
					downloader.download();
				}
			}.start();
		}
	}
}
