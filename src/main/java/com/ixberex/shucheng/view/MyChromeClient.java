/*
 * Animates a ProgressView loading bar for a WebView by blending real page progress with a
 * simulated value. The first onProgressChanged starts a single-thread scheduler that advances
 * mprogress every 10 ms and posts it to progressHandler, which writes it into the bar; real
 * progress ahead of mprogress is written directly. Reaching 100, or the bar leaving its window,
 * shuts the scheduler down.
 */
package com.ixberex.shucheng.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("HandlerLeak")
public class MyChromeClient extends WebChromeClient {
	private ProgressView pbLoading; //ロディングフレームのProgressView
	public MyChromeClient(ProgressView pbLoading) {
		this.pbLoading = pbLoading;			
		//画面を閉じたら、100%に届かなくてもロディングフレームのスレッドを止める
		pbLoading.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			public void onViewAttachedToWindow(View v) {}
			public void onViewDetachedFromWindow(View v) {
				stopProgress();
			}
		});
	}

	ScheduledExecutorService executorService;
	/**
	 * Guards startProgress and stopProgress so only one scheduler runs at a time and shutdown
	 * happens once.
	 */
	boolean excutorRunning;
	/**
	 * Simulated progress, kept between 0 and 98; it is static, so every instance of this class
	 * shares it.
	 */
	static float mprogress = 0;

	//ロディングフレームの変化処理
	private Handler progressHandler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 3:
				Float progress = (Float) message.obj;
				// While both are still 0 the bar stays at 0; a bar or posted value already at 100
				// resets the bar to 0 instead.
				if (mprogress == 0 && pbLoading.getCurrentCount() == 0) {					
					pbLoading.setCurrentCount(0);
					pbLoading.postInvalidate();
				} else if (pbLoading.getCurrentCount() >= 100 || progress >= 100) {				
					pbLoading.setCurrentCount(0);
					pbLoading.postInvalidate();
				}else{
					pbLoading.setCurrentCount(progress);
					pbLoading.postInvalidate();
				}
			default:
				break;
			}
		}
	};

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);

		if (!excutorRunning)
			startProgress();//ロディングフレーム
		
		if (newProgress >= 100) {
			mprogress = 0;
			stopProgress();
			// Writing 100 and then 0 leaves the bar empty once loading ends.
			pbLoading.setCurrentCount(newProgress);
			pbLoading.postInvalidate();
			pbLoading.setCurrentCount(0);
			pbLoading.postInvalidate();
		} else if (newProgress > mprogress) {// 実際の進捗が擬似進捗より進んでいれば反映
			pbLoading.setCurrentCount(newProgress);
			pbLoading.postInvalidate();
		}
	}

	private void stopProgress() {
		if (excutorRunning) {
			executorService.shutdown();
			excutorRunning = false;
		}
	}

	private void startProgress() {
		if (!excutorRunning) {
			pbLoading.setCurrentCount(0);
			executorService = Executors.newSingleThreadScheduledExecutor();
			executorService.scheduleWithFixedDelay(new Runnable() {
				@Override
				public void run() {//ロディングフレームの処理を非同期で開始		
					Message msg = new Message();
					if (pbLoading.getCurrentCount() < 100) {					
						// A bar ahead of mprogress (real 50 against simulated 30) sets mprogress
						// to 50.2 without posting; the next tick adds 0.2 and posts 50.4.
						if (mprogress < pbLoading.getCurrentCount()) {
							if (pbLoading.getCurrentCount() < 20) {
								mprogress = pbLoading.getCurrentCount() + 0.1f;
							} else if (pbLoading.getCurrentCount() < 90) {
								mprogress = pbLoading.getCurrentCount() + 0.2f;
							} else {
								mprogress = pbLoading.getCurrentCount() + 0.05f;
							}
						} else {
							// Step per 10 ms tick: 0.1 below 20, 0.2 up to 90, 0.05 above, about
							// 10, 20 and 5 units a second; the cap at 98 leaves finishing to real
							// progress.
							if (mprogress < 20) {
								mprogress += 0.1f;
							} else if (mprogress < 90) {
								mprogress += 0.2f;
							} else {
								mprogress += 0.05f;
							}
							if (mprogress >= 98)
								mprogress = 98;

							msg.what = 3;
							msg.obj = mprogress;
							progressHandler.sendMessage(msg);
						}
					}
				}
			}, 0, 10, TimeUnit.MILLISECONDS);
			excutorRunning = true;
		}
	}
}
