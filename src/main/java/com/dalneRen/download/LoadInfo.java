/*
 * Holds the size, completed amount and URL of one download; only the completed amount can be read
 * back.
 */
package com.dalneRen.download;

/**
 * 一个下载的文件大小、已完成大小和地址
 */
public class LoadInfo {
	private int fileSize;
	private long complete;
	private String urlstring;

	public LoadInfo(int fileSize, long complete, String urlstring) {
		this.fileSize = fileSize;
		this.complete = complete;
		this.urlstring = urlstring;
	}

	public long getComplete() {
		return complete;
	}
}
