/*
 * Listener for a position's downloaded size, plus pause and failure signals.
 */
package com.dalneRen.download;

public interface DownloadProgressListener {
	public void onDownloadSize(int position, int size);
	public void onDownloadPause();
	public void onDownloadFailure();
}
