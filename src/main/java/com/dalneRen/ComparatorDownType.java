/*
 * Orders DownloadInfo objects by app type, comparing the types' string forms character by
 * character; a numeric type would therefore put "10" before "9".
 */
package com.dalneRen;

import com.dalneRen.download.DownloadInfo;

import java.util.Comparator;

public class ComparatorDownType implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		DownloadInfo v1=(DownloadInfo) lhs;
		DownloadInfo v2=(DownloadInfo) rhs;
		String s1=String.valueOf(v1.getApp_type());
		String s2=String.valueOf(v2.getApp_type());
		return s1.compareTo(s2);
	}

}
