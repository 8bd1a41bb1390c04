/*
 * One download record that ties together a byte range tagged with a thread id, the app being
 * fetched, the Downloader running it, and the list-row widgets and adapter that show progress.
 * Display text such as speed, finished size and percent is kept as ready strings beside the raw
 * counters. The object only holds state, read and written through its accessors. Utils.map_down
 * can hold these records keyed by string.
 */
package com.dalneRen.download;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneRen.CyPluginActivity;

public class DownloadInfo {
	private int threadId;
	private DownloadAppInfo app;
	/**
	 * endPos is an int, so end offsets must fit the int range, while startPos and compeleteSize
	 * are long.
	 */
	private long startPos;
	private int endPos;
	private long compeleteSize;
	private String url;
	/**
	 * The widget and adapter references bind this record to one on-screen row; they are null until
	 * their setters are called.
	 */
	private Downloader downloader;
	private ProgressBar pb;
	private TextView tv_Percent;
	private TextView tv_Speed;
	private TextView tv_FinishSize;
	private RelativeLayout BaseInfo;
	private TextView tv_Appsize;
	private CyPluginActivity.CyPluginListAdapter Adapter;
	/**
	 * App_type is an int with no values defined here; it starts at 0.
	 */
	private int App_type;
	private String App_time;
	private String download_filesize;
	private String download_speed;
	private String download_finish;
	private String firstInstallTime;
	private String downloadTime;
	private String finish_percent;
	
	public String getDownloadTime() {
		return downloadTime;
	}
	public void setDownloadTime(String downloadTime) {
		this.downloadTime = downloadTime;
	}
	public String getFirstInstallTime() {
		return firstInstallTime;
	}
	public void setFirstInstallTime(String firstInstallTime) {
		this.firstInstallTime = firstInstallTime;
	}
	public String getApp_time() {
		return App_time;
	}
	public void setApp_time(String app_time) {
		App_time = app_time;
	}
	public String getDownload_filesize() {
		return download_filesize;
	}
	public void setDownload_filesize(String download_filesize) {
		this.download_filesize = download_filesize;
	}
	public String getDownload_speed() {
		return download_speed;
	}
	public void setDownload_speed(String download_speed) {
		this.download_speed = download_speed;
	}
	public String getDownload_finish() {
		return download_finish;
	}
	public void setDownload_finish(String download_finish) {
		this.download_finish = download_finish;
	}
	public Downloader getDownloader() {
		return downloader;
	}
	public void setDownloader(Downloader downloader) {
		this.downloader = downloader;
	}
	public ProgressBar getPb() {
		return pb;
	}
	public void setPb(ProgressBar pb) {
		this.pb = pb;
	}
	public TextView getTv_Percent() {
		return tv_Percent;
	}
	public void setTv_Percent(TextView tv_Percent) {
		this.tv_Percent = tv_Percent;
	}
	public TextView getTv_Speed() {
		return tv_Speed;
	}
	public void setTv_Speed(TextView tv_Speed) {
		this.tv_Speed = tv_Speed;
	}
	public RelativeLayout getBaseInfo() {
		return BaseInfo;
	}
	public void setBaseInfo(RelativeLayout baseInfo) {
		BaseInfo = baseInfo;
	}
	public CyPluginActivity.CyPluginListAdapter getAdapter() {
		return Adapter;
	}
	public void setAdapter(CyPluginActivity.CyPluginListAdapter adapter) {
		Adapter = adapter;
	}
	/**
	 * Fills only the range fields; app, downloader, widgets and display strings stay null and
	 * App_type stays 0 until set.
	 */
	public DownloadInfo(int threadId, long startPos, int endPos,
			long compeleteSize, String url) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.compeleteSize = compeleteSize;
		this.url = url;
	}
	/**
	 * Leaves every field at its default, for records built up through setters.
	 */
	public DownloadInfo() {
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getThreadId() {
		return threadId;
	}
	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}
	public long getStartPos() {
		return startPos;
	}
	public void setStartPos(long startPos) {
		this.startPos = startPos;
	}
	public int getEndPos() {
		return endPos;
	}
	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}
	public long getCompeleteSize() {
		return compeleteSize;
	}
	public void setCompeleteSize(long compeleteSize) {
		this.compeleteSize = compeleteSize;
	}
	@Override
	public String toString() {
		// Lists every field, including the widgets, adapter and downloader through their own
		// string forms (null prints as "null"), so the output can be long.
		return "DownloadInfo [threadId=" + threadId + ", app=" + app
				+ ", startPos=" + startPos + ", endPos=" + endPos
				+ ", compeleteSize=" + compeleteSize + ", url=" + url
				+ ", downloader=" + downloader + ", pb=" + pb
				+ ", tv_Percent=" + tv_Percent + ", tv_Speed=" + tv_Speed
				+ ", tv_FinishSize=" + tv_FinishSize + ", BaseInfo=" + BaseInfo
				+ ", tv_Appsize=" + tv_Appsize + ", Adapter=" + Adapter
				+ ", App_type=" + App_type + ", App_time=" + App_time
				+ ", download_filesize=" + download_filesize
				+ ", download_speed=" + download_speed + ", download_finish="
				+ download_finish + ", firstInstallTime=" + firstInstallTime
				+ ", downloadTime=" + downloadTime + ", finish_percent="
				+ finish_percent + "]";
	}
	public TextView getTv_FinishSize() {
		return tv_FinishSize;
	}
	public void setTv_FinishSize(TextView tv_FinishSize) {
		this.tv_FinishSize = tv_FinishSize;
	}
	public TextView getTv_Appsize() {
		return tv_Appsize;
	}
	public void setTv_Appsize(TextView tv_Appsize) {
		this.tv_Appsize = tv_Appsize;
	}
	public DownloadAppInfo getApp() {
		return app;
	}
	public void setApp(DownloadAppInfo app) {
		this.app = app;
	}
	public int getApp_type() {
		return App_type;
	}
	public void setApp_type(int app_type) {
		App_type = app_type;
	}
	public String getFinish_percent() {
		return finish_percent;
	}
	public void setFinish_percent(String finish_percent) {
		this.finish_percent = finish_percent;
	}
}
