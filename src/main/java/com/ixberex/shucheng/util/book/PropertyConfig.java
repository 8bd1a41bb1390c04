/*
 * Lazily creates one shared PropertyEntity with the default reading layout, converting sp and dp
 * sizes to pixels through CommonUtil. BookParseUtil reads it for page geometry. The entity is
 * public and mutable, so changes are seen by the next reader. Width and Height are not set here.
 */
package com.ixberex.shucheng.util.book;

import android.graphics.Color;

import com.ixberex.shucheng.entity.PropertyEntity;
import com.ixberex.shucheng.util.CommonUtil;
import com.ixberex.shucheng.util.ConstantUtil;

public class PropertyConfig {
	public PropertyEntity propertyEntity;

	private static PropertyConfig instance;

	public PropertyConfig() {
		propertyEntity = new PropertyEntity();

		propertyEntity.BackgroundBitmap = null;
		propertyEntity.BackgroundColor = Color.parseColor("#f3f3f3");
		propertyEntity.FontSize = CommonUtil.sp2px(ConstantUtil.CONFIG_FONTSIZE_DEFAULT);
		propertyEntity.LineMargin = CommonUtil.dp2px(9);
		propertyEntity.MarginWidth = CommonUtil.dp2px(15);
		propertyEntity.MarginTop = CommonUtil.dp2px(10);
		propertyEntity.MarginBottom = CommonUtil.dp2px(35);
		propertyEntity.TextColor = Color.parseColor("#000000");
		propertyEntity.TitleHeight = CommonUtil.dp2px(25);
	}

	public static PropertyConfig getInstance() {
		if (instance == null) {
			instance = new PropertyConfig();
		}

		return instance;
	}
}
