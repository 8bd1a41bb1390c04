/*
 * Downloads one URL into a ".temp" file beside localfile on a single worker thread, resumes from
 * the length already on disk, and renames the file to localfile when the stream ends. The
 * constructor fetches the content length in the background. getDownloaderInfors fetches it again
 * and, on first use, builds the one DownloadInfo segment through init, so it has to run before
 * download(), which starts one MyThread per segment. state, fileSize, compeleteSize and infos are
 * shared between the caller and the worker. Progress reaches the Handler as what=1 messages;
 * pauses and failures arrive as what=2.
 */
package com.dalneRen.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Downloader {
	private static final int INIT = 1;
	private static final int DOWNLOADING = 2;
	private static final int PAUSE = 3;
	private int state = INIT;
	private Handler mHandler;
	private int downloadSpeed = 0;
	private int usedTime = 0;
	private long startTime;
	private long curTime;
	private int tempTime = 0;
	private File saveFile = null;

	private String urlstr;
	private String localfile;
	int threadcount = 1;
	private List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
	public int fileSize;
	public long compeleteSize;
	/**
	 * fileSize is filled in asynchronously, so it reads 0 until the background request has
	 * finished.
	 */
	public Downloader(String urlstr, String localfile, int threadcount,
			Context context, Handler mHandler) {
		this.urlstr = urlstr;
		this.localfile = localfile;
		this.threadcount = threadcount;
		this.mHandler = mHandler;
		state = INIT;
		compeleteSize = 0;
		new Thread() {
			public void run() {

				getFileSize();
			}
		}.start();
	}

	public boolean isdownloading() {
		return state == DOWNLOADING;
	}

	public boolean isPause() {
		return state == PAUSE;
	}

	/**
	 * Makes a blocking HTTP request. A nonzero compeleteSize means this object has already
	 * transferred data, so progress comes from the in-memory segment; otherwise init takes it from
	 * the temp file.
	 */
	public LoadInfo getDownloaderInfors() {
		getFileSize();
		if (compeleteSize != 0) {
			
			// infos holds a single entry here, so this loop just copies that segment's byte count.
			for (DownloadInfo info : infos) {
				compeleteSize = (int) info.getCompeleteSize();
				
				
			}
			return new LoadInfo(fileSize, compeleteSize, urlstr);
		} else {
			init();
			return new LoadInfo(fileSize, 0, urlstr);
		}

	}


	/**
	 * The temp file's existing length becomes the resume offset: with 4096 bytes on disk and
	 * fileSize 10000, the segment runs from 4096 to 9999. If createNewFile fails, the error is
	 * only printed and the offset stays 0.
	 */
	private void init() {

		saveFile = new File(localfile+".temp");
		if (!saveFile.exists()) {
			try {
				saveFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			compeleteSize = 0;
		} else {
			compeleteSize = saveFile.length();
		}
		DownloadInfo info = new DownloadInfo(0, compeleteSize, fileSize - 1,
				compeleteSize, urlstr);
		infos.clear();
		infos.add(info);
	}

	/**
	 * getContentLength gives -1 when the length header is absent. An exception leaves fileSize
	 * unchanged, and MyThread refuses to start when it is 0 or below.
	 */
	private void getFileSize() {
		try {
			URL url = new URL(urlstr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			conn.connect();
			fileSize = conn.getContentLength();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void download() {
		if (state != DOWNLOADING) {
			// A call made within 1000 ms of startTime only moves startTime forward and starts
			// nothing. The worker also sets startTime when its transfer begins.
			if (System.currentTimeMillis() - startTime < 1000) {
				startTime = System.currentTimeMillis();
			} else {
				state = DOWNLOADING;
				for (DownloadInfo info : infos) {
					new MyThread(info.getThreadId(), info.getStartPos(),
							info.getEndPos(), info.getCompeleteSize(),
							info.getUrl()).start();
				}
			}
		}
	}
	/**
	 * Requests the byte range startPos-endPos. If the response carries a Location header, the same
	 * range is requested from that address, repeating until no Location comes back. Any exception
	 * yields null, which MyThread reports as "no connection".
	 */
	private InputStream connectionRecursion(String path,long startPos,int endPos) {
		InputStream is = null;
		try {
			URL url =new URL(path);

			Log.i("Downloader", path);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5 * 1000);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Range", "bytes="+startPos+"-"+endPos);
			connection.connect();
			String loc = connection.getHeaderField("Location");
			Log.i("Downloader", "302的跳转连接"+loc);
			if(loc != null && !"".equals(loc)){
				return connectionRecursion(loc,startPos,endPos);
			}else {
			    is = connection.getInputStream();
			}
		} catch (Exception e) {
		}
		return is;
	}

	/**
	 * The worker checks state after each buffer, so a pause takes effect only once the current
	 * read returns.
	 */
	public void pause() {
		state = PAUSE;
	}

	/**
	 * Only changes state and does not stop a running worker.
	 */
	public void reset() {
		state = INIT;
	}

	public class MyThread extends Thread {
		private long startPos;
		private int endPos;
		private long compeleteSize;
		private String urlstr;

		public MyThread(int threadId, long startPos, int endPos,
				long compeleteSize, String urlstr) {
			this.startPos = startPos;
			this.endPos = endPos;
			this.compeleteSize = compeleteSize;
			this.urlstr = urlstr;
		}

		@Override
		public void run() {
			InputStream is = null;
			RandomAccessFile raf = null;
			try {
				// The constructor's positions are replaced: the transfer always resumes at
				// compeleteSize and ends at the last byte of fileSize.
				startPos = compeleteSize;
				endPos = fileSize - 1;
				if (fileSize <= 0) {
					throw new IOException("file size unknown: " + urlstr);
				}
				DownloadInfo info;
				is  = connectionRecursion(urlstr, startPos, endPos);
				if (is == null) {
					throw new IOException("no connection: " + urlstr);
				}
				// "rwd" writes file content synchronously. The seek puts new bytes right after the
				// data already saved.
				raf = new RandomAccessFile(saveFile, "rwd");
				raf.seek(startPos);

				byte[] buffer = new byte[1024];
				int len;
				//定义最后下载的百分比
				int percent;
				startTime = System.currentTimeMillis();
				while ((len = is.read(buffer)) != -1) {
					if (len != -1) {
						raf.write(buffer, 0, len);

						compeleteSize += len;

						// The clamp keeps percent at 100 or below if the server sends more than
						// the reported length.
						if(compeleteSize > fileSize){
							compeleteSize = fileSize;
						}

						 // infos is rebuilt after every chunk, so getDownloaderInfors and a later
						 // download() resume from the newest offset.
						 info = new DownloadInfo(0, compeleteSize,
				                    fileSize - 1, compeleteSize, urlstr);

						infos.clear();

						infos.add(info);

						// For example, 2500 of 10000 bytes gives 25.
						percent = (int) (((float)compeleteSize / fileSize) * 100);
						curTime = System.currentTimeMillis();
						usedTime = (int) ((curTime - startTime) / 1000);
						if (usedTime == 0) {
							usedTime = 1;
						}
						// Speed is recalculated at most once per whole elapsed second, in KB/s,
						// from the bytes received this session: 307200 bytes after 3 s gives 100.
						if (usedTime - tempTime >= 1) {
							downloadSpeed = (int) ((compeleteSize - startPos) / usedTime / 1024);
							tempTime = usedTime;
						}
						Message message = Message.obtain();
						message.what = 1;
						message.obj = urlstr;
						message.getData().putString("localfile", localfile);
						message.getData().putInt("percent", percent);
						message.getData().putLong("length", compeleteSize);
						message.getData().putInt("speed", downloadSpeed);

						mHandler.sendMessage(message);
						}
					// Saves the current offset before stopping, so the next download() continues
					// from there.
					if (state == PAUSE) {
						info = new DownloadInfo(0, compeleteSize, fileSize - 1,
								compeleteSize, urlstr);
						infos.clear();
						infos.add(info);

						sendPause();
						return;
					}
				}//下载完成了才走这里

				// Reached only when read returns -1, that is, when the stream is fully read.
				saveFile.renameTo(new File(localfile));//完成后重命名

			} catch (Exception e) {
				e.printStackTrace();
				// 下载失败时按暂停通知，用户可以点继续重试
				state = PAUSE;
				sendPause();
			} finally {
				// Runs on every exit path, including a pause return, so the stream and file are
				// always released.
				try {
					if (is != null) is.close();
					if (raf != null) raf.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Carries only the URL, so the receiver tells downloads apart by message.obj.
		 */
		private void sendPause() {
			Message message = Message.obtain();
			message.what = 2;
			message.obj = urlstr;
			mHandler.sendMessage(message);
		}
	}
}
