/*
 * Static helpers that find a resource ID by name and type in the context's own package through
 * Resources.getIdentifier, which returns 0 when no match exists. Callers must handle 0, since
 * inflating or finding a view with it fails.
 */
package com.dalneRen;

import android.content.Context;
import android.content.res.Resources;

public class ResourcesHelper {

	/**
	 * 通过资源名字获取布局文件资源ID值
	 * @param context
	 * @param layoutName
	 * @return
	 */
	public static int getLayoutId(Context context, String layoutName) {
		
		// Resolves the ID against the context's package name, so a name missing from that package
		// yields 0.
		Resources resources = context.getResources();
		int id = resources.getIdentifier(layoutName, "layout", context.getPackageName());
		
 		return id;
	}
	
	public static int getValuesId(Context context, String resourceName) {
		
		Resources resources = context.getResources();
		// res/values 里的值：字符串、尺寸或整数
		int id = resources.getIdentifier(resourceName, "string", context.getPackageName());
		// Types are tried in order string, dimen, integer and the first non-zero ID wins; a name
		// defined as both string and dimen resolves to the string.
		if (id == 0)
			id = resources.getIdentifier(resourceName, "dimen", context.getPackageName());
		if (id == 0)
			id = resources.getIdentifier(resourceName, "integer", context.getPackageName());
		
		return id;
	}
	
	public static int getStyleId(Context context, String resourceName) {
		
		Resources resources = context.getResources();
		int id = resources.getIdentifier(resourceName, "style", context.getPackageName());
		
		return id;
	}
	
	public static int getViewId(Context context, String resourceName) {
		
		Resources resources = context.getResources();
		int id = resources.getIdentifier(resourceName, "id", context.getPackageName());
		
		return id;
	}
	
	public static int getDrawableId(Context context, String resourceName) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier(resourceName, "drawable", context.getPackageName());
		
		return id;
	}
	
	public static int getColorId(Context context, String resourceName) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier(resourceName, "color", context.getPackageName());
		
		return id;
	}
}
