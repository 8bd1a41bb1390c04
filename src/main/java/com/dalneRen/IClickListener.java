/*
 * No-argument callback that CyPluginAppWallView calls when a touch starts.
 */
package com.dalneRen;

public interface IClickListener {
	public void onClick();
}
