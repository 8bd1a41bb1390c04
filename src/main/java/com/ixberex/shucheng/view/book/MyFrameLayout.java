/*
 * Frame layout for the reading screen that keeps TouchView and ScanView references and watches
 * touches passing through it to detect taps.
 */
package com.ixberex.shucheng.view.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout {

	private TouchView touchView;

	public TouchView getTouchView() {
		return touchView;
	}

	public void setTouchView(TouchView touchView) {
		this.touchView = touchView;
	}

	private ScanView scanView;

	public ScanView getScanView() {
		return scanView;
	}

	public void setScanView(ScanView scanView) {
		this.scanView = scanView;
	}

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	float moveX;
	boolean isMove;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Remembered so the release point can be compared with where the press began.
			moveX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			// 几乎没有移动时视为点击，交给 touchView 处理
			if (Math.abs(moveX - ev.getX()) < 20) {
				if (null != touchView)
					touchView.onTouchEvent(ev);
			}
			break;

		}

		// Returns FrameLayout's own interception decision, so touches still reach the children as
		// usual.
		return super.onInterceptTouchEvent(ev);
	}

}
