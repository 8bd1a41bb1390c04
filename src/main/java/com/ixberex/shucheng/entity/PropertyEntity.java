/*
 * Plain holder of public fields for drawing a text page: background bitmap or color, margins,
 * title height, text color, font size, line spacing and page size.
 */
package com.ixberex.shucheng.entity;

import android.graphics.Bitmap;

public class PropertyEntity {
	public Bitmap BackgroundBitmap;
	public int BackgroundColor;
	public int CurrentSize;
	public int MarginBottom;
	public int MarginTop;
	public int MarginWidth;
	public int TitleHeight;
	public int TextColor;
	public int FontSize;
	public int LineMargin;
	public float TotalSize;
	public int Height;
	public int Width;
}
