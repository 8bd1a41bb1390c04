/*
 * Small working replacement for the afinal library's AjaxCallBack: what a request hands back, on
 * the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	public void onSuccess(T t) {
	}
}
