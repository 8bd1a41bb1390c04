/*
 * Reads and writes four SharedPreferences files. "config" holds screen size, font size, day/night
 * mode and the hot-menu timestamp; "userInfo" holds the saved user ID and password; "readHistory"
 * holds each book's reading position; "bookLastModify" holds each book's modification time.
 * JavaScriptinterface opens "userInfo" and "readHistory" by the same names, so both classes read
 * and write the same data. Every write uses commit, which writes synchronously, and the methods
 * without a Context parameter use MApplication.mcontext, which must be set first.
 */
package com.ixberex.shucheng.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixberex.shucheng.MApplication;

public class SPUtil {

	/**
	 * Values stored under "model" in the config file; getModel returns MODEL_DAY when none is
	 * saved.
	 */
	public static final int MODEL_DAY = 0, MODEL_NIGHT = 1;
	
	private static final String name = "config",nameUser="userInfo",nameHistory="readHistory",bookLastModify="bookLastModify";
	
	private static final String NAME_SCREEN_WIDTH = "screenWidth",
								NAME_SCREEN_HEIGHT = "screenHeight",
								NAME_FONT_SIZE = "fontSize",
								NAME_MODEL = "model";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	private static SharedPreferences getUserPreferences(Context context) {
		return context.getSharedPreferences(nameUser, Context.MODE_PRIVATE);
	}
	
	private static SharedPreferences getHistoryPreferences(Context context) {
		return context.getSharedPreferences(nameHistory, Context.MODE_PRIVATE);
	}
	
	private static SharedPreferences getBookLastModifyPreferences(Context context) {
		return context.getSharedPreferences(bookLastModify, Context.MODE_PRIVATE);
	}
	
	/**
	 * 获取当前阅读的章节信息
	 * @param context
	 * @param bookid 书ID
	 * @return chapterid,page
	 */
	public static String getSection(Context context, String bookid){
		// A book with no saved entry reads as "1,1", meaning chapter 1, page 1.
		String info = getHistoryPreferences(context).getString(bookid, "1,1");
		return info;
	}
	
	/**
	 * 保存当前阅读的章节信息
	 * @param context
	 * @param bookid 书ID
	 * @param value chapterid,page
	 */
	public static void putSection(Context context,String bookid, String value){
		// Keyed by the book ID string, the same form JavaScriptinterface.writeReadHistory uses, so
		// a write from either class replaces the other's value for that book.
		getHistoryPreferences(context).edit().putString(bookid, value).commit();
	}
	
	
	public static int getScreenWidth(Context context){
		// 0 means no width has been saved.
		return getPreferences(context).getInt(NAME_SCREEN_WIDTH, 0);
	}
	
	public static void putScreenWidth(Context context, int value){
		getPreferences(context).edit().putInt(NAME_SCREEN_WIDTH, value).commit();
	}
	
	public static int getScreenHeight(Context context){
		return getPreferences(context).getInt(NAME_SCREEN_HEIGHT, 0);
	}
	
	public static void putScreenHeight(Context context, int value){
		getPreferences(context).edit().putInt(NAME_SCREEN_HEIGHT, value).commit();
	}
	
	public static String getUserInfo(Context context){
		String user = getUserid(context);
		String pwd = getUserPwd(context);
		// With no saved user ID the result is ""; otherwise it is "userid,password", for example
		// "42,abc", or "42," when no password is stored.
		if("".equals(user)){
			return "";
		} else {
			return user+","+pwd;
		}
	}
	
	public static String getUserid(Context context){
		return getUserPreferences(context).getString("userid", "");
	}
	
	public static String getUserPwd(Context context){
		return getUserPreferences(context).getString("password", "");
	}
	
	public static int getFontSize(Context context){
		// Falls back to ConstantUtil.CONFIG_FONTSIZE_DEFAULT, which is 18, until a size is saved.
		return getPreferences(context).getInt(NAME_FONT_SIZE, ConstantUtil.CONFIG_FONTSIZE_DEFAULT);
	}
	
	public static void putFontSize(Context context, int value){
		getPreferences(context).edit().putInt(NAME_FONT_SIZE, value).commit();
	}
	
	public static int getModel(Context context){
		return getPreferences(context).getInt(NAME_MODEL, MODEL_DAY);
	}
	
	public static void putModel(Context context, int value){
		getPreferences(context).edit().putInt(NAME_MODEL, value).commit();
	}
	
	public static long getBookLastModify(String bookid){
		// 0 when no time has been stored for this book.
		return getBookLastModifyPreferences(MApplication.mcontext).getLong(bookid, 0);
	}
	
	public static void putBookLastModify(String bookid, long lastModify){
		getBookLastModifyPreferences(MApplication.mcontext).edit().putLong(bookid, lastModify).commit();
	}
	
	public static long getMenuHotTimeStamp(){
		// Returns 0 when the timestamp was never set, which makes CommonUtil.showMenuHot return
		// true.
		return getPreferences(MApplication.mcontext).getLong("menuhot", 0);
	}
	
	public static void putMenuHotTimeStamp(long timestamp){
		getPreferences(MApplication.mcontext).edit().putLong("menuhot", timestamp).commit();
	}
}
