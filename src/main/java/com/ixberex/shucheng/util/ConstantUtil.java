/*
 * Holds app-wide values: the external-storage root path with a trailing separator, day and night
 * gradient colours, chapter load states, font-size bounds, and three mutable statics that classes
 * share at runtime. Those statics live only as long as the process; nothing here saves them.
 */
package com.ixberex.shucheng.util;

import android.os.Environment;

import java.io.File;

public class ConstantUtil {
	
	/**文件存储根目录*/
	public static final String SDCARD_ROOT = Environment.getExternalStorageDirectory() + File.separator;
	
	/**
	 * Each START colour has alpha 0xFF and each END colour alpha 0x00, so every pair fades from
	 * opaque to fully transparent.
	 */
	public static final int GRADIENT_DAY_START = 0xFFBBBBBB, 
                            GRADIENT_DAY_END = 0x00BBBBBB,
                            GRADIENT_NIGHT_START = 0xFF000000,
                            GRADIENT_NIGHT_END = 0x00333333;
	
	public static final int CHAPTER_STATE_OK = 1;
	
	/**登录后才能阅读**/
	public static final int CHAPTER_STATE_LOGIN = 2;
	
	/**购买后才能阅读**/
	public static final int CHAPTER_STATE_BUY = 3;
	
	/**读取数据失败**/
	public static final int CHAPTER_STATE_FAIL = 4;
	
	/**设置：字体默认大小**/
	public static final int CONFIG_FONTSIZE_DEFAULT = 18;

	/**设置：字体最大值**/	
	public static final int CONFIG_FONTSIZE_MAX = 22;
	
	/**设置：字体最小值**/
	public static final int CONFIG_FONTSIZE_MIN = 14;

	public static int CONFIG_FONTSIZE_NAME = 3;
	
	/**设置：字体当前值**/
	public static int CONFIG_FONTSIZE_CURRENT = CONFIG_FONTSIZE_DEFAULT;

	/**电池电量**/
	public static int BATTERY_LEVEL = 100;
}
