/*
 * Draws one reading page: background, a centered bold chapter title on page 1, the text lines, and
 * a footer with chapter progress, chapter name, clock and battery gauge. Layout values come from
 * the PropertyConfig entity plus fixed dp and sp offsets; setLines triggers a redraw, while the
 * other setters only store a value that appears on the next draw.
 */
package com.ixberex.shucheng.view.book;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ixberex.shucheng.entity.PropertyEntity;
import com.ixberex.shucheng.util.CommonUtil;
import com.ixberex.shucheng.util.ConstantUtil;
import com.ixberex.shucheng.util.book.PropertyConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class MTextView extends View {

	private String chapterName = "";
	private String chapterProgress;
	private PropertyEntity propetyEntity;// 配置实体类
	private Paint mPaint; // 画笔
	private Vector<String> m_lines;// 每行的字
	private int pageIndex = 1; // 第几页
	private int mWidth;
	private int mHeight;
	private int titleHeight; // 标题的高度
	/**
	 * Footer battery size, converted from dp to pixels once when the view is built.
	 */
	private int batteryWidth = CommonUtil.dp2px(30);// 电池宽度
	private int batteryHeight = CommonUtil.dp2px(8);// 电池高度
	/**
	 * 24-hour hours and minutes for the footer clock.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

	public MTextView(Context context) {
		super(context);
		init(context);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		propetyEntity = PropertyConfig.getInstance().propertyEntity;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setTextSize(propetyEntity.FontSize);
		mPaint.setColor(propetyEntity.TextColor);
		titleHeight = CommonUtil.dp2px(propetyEntity.TitleHeight);
	}

	public void setLines(Vector<String> lines) {
		m_lines = lines;
		invalidate();
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setChapterProgress(String chapterProgress) {
		this.chapterProgress = chapterProgress;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// These hold the packed MeasureSpec ints (mode and size), not decoded pixel sizes.
		mWidth = widthMeasureSpec;
		mHeight = heightMeasureSpec;
	}

	protected void onDraw(Canvas canvas) {
		canvas.drawColor(PropertyConfig.getInstance().propertyEntity.BackgroundColor);
		float y = 0;
		// A null name is drawn as the text "null", so measureText and drawText always get a
		// string.
		if (chapterName == null)
			chapterName = "null";
		if (pageIndex == 1) {
			mPaint.setColor(propetyEntity.TextColor);
			mPaint.setFakeBoldText(true);
			mPaint.setTextSize(propetyEntity.FontSize + CommonUtil.sp2px(2));
			float tWidth = mPaint.measureText(chapterName);
			// titleHeight is an int, so halving it truncates; on pages after the first, y starts
			// at 0.
			y = titleHeight / 2 + propetyEntity.LineMargin;
			canvas.drawText(chapterName, (propetyEntity.Width - tWidth) / 2, y,
					mPaint);
		}
		mPaint.setFakeBoldText(false);
		mPaint.setColor(propetyEntity.TextColor);
		mPaint.setTextSize(propetyEntity.FontSize);
		if (m_lines != null && m_lines.size() > 0) {
			y += propetyEntity.MarginTop;
			for (String strLine : m_lines) {
				// Each line advances y before drawing, so y is that line's baseline: with
				// MarginTop 20, FontSize 40 and LineMargin 10 on page 2, baselines fall at 70,
				// 120, 170.
				y += (propetyEntity.FontSize + propetyEntity.LineMargin);
				canvas.drawText(strLine, propetyEntity.MarginWidth, y, mPaint);
			}

			// The footer is drawn only when the page has lines; MarginBottom / 2 is integer
			// division.
			int bottomY = propetyEntity.Height - propetyEntity.MarginBottom / 2
					+ CommonUtil.dp2px(6);
			mPaint.setColor(Color.parseColor("#605e58"));
			mPaint.setTextSize(CommonUtil.sp2px(10));
			float left = propetyEntity.MarginWidth;

			// 页数
			canvas.drawText(chapterProgress, left, bottomY, mPaint);

			// 章节名
			float cWidth = mPaint.measureText(chapterName);
			float cLeft = (propetyEntity.Width - cWidth) / 2;
			canvas.drawText(chapterName, cLeft, bottomY, mPaint);

			// 时分
			float tWidth = mPaint.measureText("00:00");
			// Measuring "00:00" rather than the current time keeps the clock at a fixed position
			// whatever digits it shows.
			float tLeft = propetyEntity.Width - propetyEntity.MarginWidth
					- tWidth - batteryWidth + CommonUtil.dp2px(5);
			Date d = new Date(System.currentTimeMillis());
			String time = dateFormat.format(d);
			canvas.drawText(time, tLeft, bottomY, mPaint);

			// 电池
			bottomY = bottomY + CommonUtil.dp2px(1) - 1;
			mPaint.setStyle(Paint.Style.STROKE);
			// The outer frame runs from MarginWidth + 22dp to MarginWidth + 7dp in from the right
			// edge, so it is 15dp wide and batteryHeight tall.
			int batteryLeft = propetyEntity.Width - propetyEntity.MarginWidth
					- batteryWidth + CommonUtil.dp2px(8);
			int batteryTop = bottomY - batteryHeight;
			int batteryRight = propetyEntity.Width - propetyEntity.MarginWidth
					- CommonUtil.dp2px(7);
			int batteryBottom = bottomY;
			Rect batteryRect1 = new Rect(batteryLeft, batteryTop, batteryRight,
					batteryBottom);
			canvas.drawRect(batteryRect1, mPaint);
			mPaint.setStyle(Paint.Style.FILL);
			// The fill sits 2 px inside the frame, then its right edge pulls in by the empty share
			// of BATTERY_LEVEL: an inner width of 40 px at level 75 loses 25*40/100 = 10 px,
			// leaving 30 px filled. Multiplying before dividing keeps integer precision.
			batteryLeft += 2;
			batteryTop += 2;
			batteryRight -= 2;
			batteryBottom -= 2;
			int batteryTotalWidth = batteryRight - batteryLeft;
			batteryRight -= (100 - ConstantUtil.BATTERY_LEVEL)
					* batteryTotalWidth / 100;
			Rect batteryRect2 = new Rect(batteryLeft, batteryTop, batteryRight,
					batteryBottom);
			canvas.drawRect(batteryRect2, mPaint);
			mPaint.setStyle(Paint.Style.STROKE);
			// 电池正极，基于外框的位置
			batteryLeft = batteryRect1.right;
			batteryTop = batteryRect1.top + CommonUtil.dp2px(2);
			batteryRight = batteryLeft + CommonUtil.dp2px(1);
			batteryBottom = batteryRect1.bottom - CommonUtil.dp2px(2);
			Rect batteryRect3 = new Rect(batteryLeft, batteryTop, batteryRight,
					batteryBottom);
			canvas.drawRect(batteryRect3, mPaint);
		}
		super.onDraw(canvas);
	}
}
