package com.dalneRen;

import com.dalneRen.download.DownloadInfo;

import java.util.Comparator;

public class ComparatorDownType implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		DownloadInfo v1=(DownloadInfo) lhs;
		DownloadInfo v2=(DownloadInfo) rhs;
		String s1=new StringBuilder().append(v1.getApp_type()).toString();
		String s2=new StringBuilder().append(v2.getApp_type()).toString();
		return s1.compareTo(s2);
	}

}
