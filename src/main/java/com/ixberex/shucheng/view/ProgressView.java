/*
 * Holds a percentage set from outside and paints that share of its width in one fixed colour on
 * each draw.
 */
package com.ixberex.shucheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin loading bar: draws currentCount percent (0 to 100) of its width, nothing at 0.
 */
public class ProgressView extends View {
	private float currentCount = 0;
	private Paint paint = new Paint();

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFFF7200);
	}

	public float getCurrentCount() {
		return currentCount;
	}

	public void setCurrentCount(float currentCount) {
		// Does not invalidate, so the caller must request a redraw for a new value to show.
		this.currentCount = currentCount;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// e.g. width 400 and currentCount 25 fill from 0 to 100 px.
		if (currentCount > 0)
			canvas.drawRect(0, 0, getWidth() * currentCount / 100, getHeight(), paint);
	}
}
