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
		
		Resources resources = context.getResources();
		int id = resources.getIdentifier(layoutName, "layout", context.getPackageName());
		
 		return id;
	}
	
	public static int getValuesId(Context context, String resourceName) {
		
		Resources resources = context.getResources();
		int id = resources.getIdentifier(resourceName, "values", context.getPackageName());
		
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
