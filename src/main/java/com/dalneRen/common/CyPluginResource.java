/*
 * Resolves resource ids by type and name against the calling app's package at run time.
 */
package com.dalneRen.common;

import android.content.Context;

public class CyPluginResource {

	/**
	 * 按类型和名字取应用包里的资源ID，没有时返回0
	 */
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
