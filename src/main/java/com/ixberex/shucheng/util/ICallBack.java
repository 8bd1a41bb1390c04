/*
 * Receives a parsed Json reply; Update passes one for success and one for failure.
 */
package com.ixberex.shucheng.util;

public interface ICallBack {
	void result(Json json);
}
