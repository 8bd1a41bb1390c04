/*
 * Fetches a chapter as JSON over HTTP and maps it to a ChapterEntity. readyLoadChapter uses
 * getChapter on a background thread to prefetch a chapter into the local database when it is not
 * stored yet.
 */
package com.ixberex.shucheng.util.book;

import android.content.Context;

import com.ixberex.shucheng.dao.BookDao;
import com.ixberex.shucheng.entity.ChapterEntity;
import com.ixberex.shucheng.util.ConstantUtil;
import com.ixberex.shucheng.util.HttpUtil;
import com.ixberex.shucheng.util.LogUtils;
import com.ixberex.shucheng.util.SPUtil;
import com.ixberex.shucheng.util.URLUtil;

import org.json.JSONObject;

public class ChapterUtil {
	private static final String TAG = ChapterUtil.class.getSimpleName();
	/**
	 * Never throws: any network, parse or missing-key error gives state FAIL. The login and buy
	 * states return an entity with only the state set.
	 */
	public static ChapterEntity getChapter(String bookID, String path) {
		LogUtils.i(TAG, "网络读取数据: " + path);

		ChapterEntity chapterEntity = new ChapterEntity();
		try {
			String str = HttpUtil.getContentByGet(path);

			JSONObject object = new JSONObject(str);

			int state = object.getInt("state");
			if (state == ConstantUtil.CHAPTER_STATE_LOGIN) {
				chapterEntity.setState(ConstantUtil.CHAPTER_STATE_LOGIN);
			} else if (state == ConstantUtil.CHAPTER_STATE_BUY) {
				chapterEntity.setState(ConstantUtil.CHAPTER_STATE_BUY);
			} else {
				String bookName = object.getString("BookName");
				String chapterName = object.getString("ChapterName");
				String prevID = object.getString("PrevChapter");
				String nextID = object.getString("NextChapter");
				int chapterCount = object.getInt("TotalChapter");
				int position = object.getInt("Position");
				// HTML line breaks become newline characters.
				String content = object.getString("Content").replaceAll(
						"<br/>", "\n");
				
				long atime = object.getLong("atime");

				chapterEntity.setBookID(bookID);
				chapterEntity.setBookName(bookName);
				chapterEntity.setName(chapterName);
				chapterEntity.setPrevChapterId(prevID);
				chapterEntity.setNextChapterId(nextID);
				chapterEntity.setChapterCount(chapterCount);
				chapterEntity.setPosition(position);
				chapterEntity.setContent(content);
				chapterEntity.setState(ConstantUtil.CHAPTER_STATE_OK);
				
				chapterEntity.setAtime(atime);
			}
		} catch (Exception e) {
			chapterEntity.setState(ConstantUtil.CHAPTER_STATE_FAIL);
			LogUtils.e(TAG, "网上读取数据错误: " + e.toString());
		}

		return chapterEntity;
	}
	
	/**
	 * The existence check runs on the caller's thread; the fetch and insert run on a new thread.
	 * Only OK results are stored, and failures are dropped without notice.
	 */
	public static void readyLoadChapter(final String bookID, final String chapterID, final BookDao bookDao, final Context context) {
		if(bookDao.existChapter(bookID, chapterID)) {
			LogUtils.i(TAG, "数据库存在  " + chapterID + "  ，无需预加载");
		} else {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					ChapterEntity chapterEntity = ChapterUtil.getChapter(bookID, URLUtil.getChapterURL(bookID, chapterID, SPUtil.getUserInfo(context)));
					if(chapterEntity.getState() == ConstantUtil.CHAPTER_STATE_OK) {
						// getChapter never sets the id, so it is assigned here before the insert.
						chapterEntity.setId(chapterID);
						LogUtils.i(TAG, "网络预加载  " + chapterID + "  成功");
						bookDao.insertChapter(chapterEntity);
					}
					
				}
			}).start();
		}
	}
}
