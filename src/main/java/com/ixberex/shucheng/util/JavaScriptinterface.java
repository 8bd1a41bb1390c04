/*
 * Exposes methods to WebView JavaScript through @JavascriptInterface. Many of them start an
 * activity, with Intent extras built from the call's arguments. The others show a toast, switch
 * fragments, or read and write the "userInfo" and "readHistory" SharedPreferences files that
 * SPUtil also opens by name. A book's reading position is stored as "chapterid,page," under its
 * book ID, and getReadHistory, getLastReadChapterID and getAllReadHistory split that string back
 * apart. Methods that cast mContext to Activity need the bridge to be built with an Activity, and
 * goHomePage also needs mObject to be a Fragment.
 */
package com.ixberex.shucheng.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alipay.sdk.pay.PayActivity;
import com.ixberex.shucheng.BuyChapterActivity;
import com.ixberex.shucheng.ChapterReadActivity;
import com.ixberex.shucheng.CommentDetailActivity;
import com.ixberex.shucheng.CommentListActivity;
import com.ixberex.shucheng.InfoActivity;
import com.ixberex.shucheng.LoginActivity;
import com.ixberex.shucheng.MainActivity;
import com.ixberex.shucheng.SearchListActivity;
import com.ixberex.shucheng.UserPayActivity;
import com.ixberex.shucheng.fragment.FragmentIndicator;
import com.umeng.fb.FeedbackAgent;

import java.util.Map;

public class JavaScriptinterface {
	
	private Context mContext;
	/**
	 * Read only by goHomePage, which casts it to Fragment; the one-argument constructor leaves it
	 * null.
	 */
	private Object mObject;
	public JavaScriptinterface(Context context) {
		this.mContext = context;
	}
	
	public JavaScriptinterface(Context context, Object thisobj) {
		this.mContext = context;
		this.mObject = thisobj;
	}
	
	@JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }
	
	@JavascriptInterface
	public void goBookInfo(int BookID){
		 Intent intent = new Intent(mContext, InfoActivity.class);
		 intent.putExtra("BookID", BookID);
		 mContext.startActivity(intent);
	}
	
	@JavascriptInterface
	public void goCommentList(int BookID){
		Intent intent = new Intent(mContext, CommentListActivity.class);
		intent.putExtra("BookID", BookID);
		mContext.startActivity(intent);
	}
	
	/**
	 * Both IDs go in one Bundle, under keys named after the parameters.
	 */
	@JavascriptInterface
	public void goCommentDetail(int BookID, int CommentID){
		Intent intent = new Intent(mContext, CommentDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("BookID", BookID);
		bundle.putInt("CommentID", CommentID);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	@JavascriptInterface
	public void goChapterRead(int BookID, int ChapterID){
		Intent intent = new Intent(mContext, ChapterReadActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("BookID", BookID);
		bundle.putInt("ChapterID", ChapterID);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	@JavascriptInterface
	public void goBuyChapter(int BookID, String BookName, int ChapterID){
		Intent intent = new Intent(mContext, BuyChapterActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("BookID", BookID);
		bundle.putString("BookName", BookName);
		bundle.putInt("ChapterID", ChapterID);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	
	@JavascriptInterface
	public void goBookSearchList(String SearchKeyword,int AuthorID,int IsFinally,int WordType,int PropertiesID,int CategoryID,int SubCategoryID,int TagID){
		Intent intent = new Intent(mContext, SearchListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("SearchKeyword", SearchKeyword);
		bundle.putInt("AuthorID", AuthorID);
		bundle.putInt("IsFinally", IsFinally);
		bundle.putInt("WordType", WordType);
		bundle.putInt("PropertiesID", PropertiesID);
		bundle.putInt("CategoryID", CategoryID);
		bundle.putInt("SubCategoryID", SubCategoryID);
		bundle.putInt("TagID", TagID);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	@JavascriptInterface
	public void goHomePage(final int index){
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				((Fragment) mObject).getFragmentManager().beginTransaction().hide(MainActivity.mFragments[index]).show(MainActivity.mFragments[0]).commit();
				FragmentIndicator.setIndicator(0);
			}
		});
	}
	
	@JavascriptInterface
	public void goUmengFeedback(){
		FeedbackAgent agent = new FeedbackAgent(mContext);
        agent.startFeedbackActivity();
	}
	
	@JavascriptInterface
	public void goUserPay(){
		Intent intent = new Intent(mContext, UserPayActivity.class);
		((Activity) mContext).startActivityForResult(intent, 1);
	}
	@JavascriptInterface
	public void goAlipay(String money, String des){
		Intent intent = new Intent(mContext, PayActivity.class);
		intent.putExtra("money", money);
		intent.putExtra("des", des);
		((Activity) mContext).startActivityForResult(intent, 1);
	}
	
	@JavascriptInterface
	public void goLogin(){
		Intent intent = new Intent(mContext, LoginActivity.class);
		mContext.startActivity(intent);
	}
	
	@JavascriptInterface
	public Boolean checkUserLogin() {
		SharedPreferences sp = mContext.getSharedPreferences("userInfo",Activity.MODE_PRIVATE);
		String value = sp.getString("userid", "");
		// Any non-empty saved userid counts as logged in; the password is not looked at.
		if(value.equals("")){
			return false;
		}else{
			return true;
		}
	}
	
	@JavascriptInterface
	 public void writeUserInfo(String userid,String password){
		SharedPreferences sp = mContext.getSharedPreferences("userInfo",Activity.MODE_PRIVATE);
		SharedPreferences.Editor spedit = sp.edit();
		spedit.putString("userid", userid);
		spedit.putString("password", password);
		// commit writes synchronously, so checkUserLogin and SPUtil.getUserid see the new values
		// as soon as this returns.
		spedit.commit(); 
	}
	@JavascriptInterface
	public void writeReadHistory(int bookid,int chapterid,int page){
		SharedPreferences sp = mContext.getSharedPreferences("readHistory",Activity.MODE_PRIVATE);
		SharedPreferences.Editor spedit = sp.edit();
		// Stores "chapterid,page," with a trailing comma under the book ID as a string: book 12,
		// chapter 5, page 3 gives key "12" and value "5,3,". A later write for the same book
		// replaces it.
		spedit.putString(bookid+"",chapterid+","+page+",");
		spedit.commit();
	}
	@JavascriptInterface
	public String[] getReadHistory(int bookid){
		SharedPreferences sp = mContext.getSharedPreferences("readHistory",Activity.MODE_PRIVATE);
		String value = sp.getString(bookid+"","");
		// A limit of -1 keeps trailing empty strings, so "5,3," splits into ["5", "3", ""]; a book
		// with no entry gives "" and splits into [""].
		return value.split(",", -1);
	}
	
	@JavascriptInterface
	public int getLastReadChapterID(int bookid) {
		String[] infoArr = getReadHistory(bookid);
		int chapterid = 0;
		// Requiring more than one element skips the no-entry case [""], which returns 0.
		if(infoArr.length>1){
			chapterid = Integer.parseInt(infoArr[0]);
		}
		return chapterid;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@JavascriptInterface
	public String getAllReadHistory(){
		SharedPreferences sp = mContext.getSharedPreferences("readHistory",Activity.MODE_PRIVATE);
		Map<String, String> map = (Map<String, String>) sp.getAll();
		StringBuilder sbBuilder = new StringBuilder();
		for (String key : map.keySet()) {
			// Appends each key and the third comma-separated field of its value, each followed by
			// a comma, so every stored value needs at least three fields; keys come out in the
			// map's iteration order.
			sbBuilder.append(key).append(",").append(map.get(key).split(",", -1)[2]).append(",");
		}
		return sbBuilder.toString();
	}
}
