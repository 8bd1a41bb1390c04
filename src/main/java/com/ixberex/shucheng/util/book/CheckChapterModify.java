/*
 * Asks the server which locally stored chapters of a book changed since the saved LastModify
 * timestamp, and rewrites their content in the local database. The constructor loads the chapter
 * map from BookDao. Check posts the parameters built by getParams, and onSuccess later updates
 * each returned chapter, then stores the new timestamp. No request is sent when the map is empty.
 */
package com.ixberex.shucheng.util.book;

import android.util.Log;

import com.ixberex.shucheng.MApplication;
import com.ixberex.shucheng.dao.BookDao;
import com.ixberex.shucheng.util.SPUtil;
import com.ixberex.shucheng.util.URLUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckChapterModify {
	private static final String TAG = CheckChapterModify.class.getSimpleName();

	/* 需要检测的章节 */
	private HashMap<Integer, Long> chapterMap;

	private BookDao bookDao;

	private String BookID;

	public CheckChapterModify(String bookid) {
		BookID = bookid;
		bookDao = new BookDao(MApplication.mcontext);
		chapterMap = bookDao.GetBookChapter(BookID);
	}

	public void Check() {
		if(chapterMap.size()!=0){
			Log.i(TAG, "长度：" + chapterMap.size());
			String url = URLUtil.getCheckModifyURL();
					FinalHttp finalHttp = new FinalHttp();
					// The response body is decoded as gb2312.
					finalHttp.configCharset("gb2312");
					finalHttp.post(url, getParams(), new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							try {
								JSONObject jObject = new JSONObject(t
										.toString());
								// Chapters are updated and the timestamp saved only for a
								// non-empty LastModify.
								if (!"".equals(jObject.getString("LastModify"))){
									JSONArray jArr = jObject.getJSONArray("Chapters");
									for(int i=0;i<jArr.length();i++){
										JSONObject jsonObject = jArr.getJSONObject(i);
										// 更新章节
										bookDao.updateChapterContent(BookID,
												jsonObject.getString("ChapterID"),
												jsonObject.getString("ChapterName"),
												jsonObject.getString("Content").replaceAll("<br/>", "\n"));
										Log.i(TAG, jsonObject.getString("Content"));
									}
										// 更新本地LastModify
										SPUtil.putBookLastModify(BookID,jObject.getLong("LastModify"));		
								} 
									
								else
									Log.i(TAG, "没有章节更新");
							} catch (JSONException e) {
								// If parsing fails partway, earlier chapters stay updated but the
								// timestamp is not saved, so the next check asks for them again.
								e.printStackTrace();
							}

						}
					});


		}
		
	}

	/**
	 * ChapterStr lists only the map keys, each followed by a comma, e.g. keys 3 and 7 give "3,7,".
	 * The order follows HashMap iteration, and the Long values are not sent.
	 */
	public AjaxParams getParams() {
		AjaxParams params = new AjaxParams();
		params.put("type", "31");
		params.put("BookID", BookID);
		params.put("TimeStamp", SPUtil.getBookLastModify(BookID) + "");
		StringBuilder sbBuilder = new StringBuilder();
		Iterator<Map.Entry<Integer, Long>> iter = chapterMap.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Long> info = iter.next();
			sbBuilder.append(info.getKey() + ",");
		}
		params.put("ChapterStr", sbBuilder.toString());
		return params;
	}

}
