package com.ixberex.shucheng.util;

public class URLUtil {
	
	public static String getChapterURL(String bookId,  String chapterId, String userInfo) {
		return "http://m.bookstore.example/ashx/Ajax.ashx?type=27&ReadType=1&BookID=" + bookId + "&ChapterID="+ chapterId + "&UserInfo=" + userInfo;
	}
	
	public static String getCheckModifyURL(){
		return "http://m.bookstore.example/ashx/Ajax.ashx";
	}
}
