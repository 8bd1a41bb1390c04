/*
 * Callback contract for a download's lifecycle: start, progress with downloaded and total sizes,
 * success, failure with message, wait, pause, add, finish.
 */
package com.dalneRen.download;

public interface DownLoadCallback {
	public void onStart(DownloadInfo info);
	public void onLoading(DownloadInfo info,int downloaded,int fileSize);
	public void onSuccess(DownloadInfo info);
	public void onFailure(DownloadInfo info, String error);
	public void onWait(DownloadInfo info);
	public void onPause(DownloadInfo info);
	public void onAdd(DownloadInfo info,Boolean isAdded);
	public void onFinish(DownloadInfo info);
}
