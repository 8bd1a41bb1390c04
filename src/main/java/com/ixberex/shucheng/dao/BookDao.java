/*
 * Stores and reads downloaded book chapters in the BookChapters table of the SQLite database that
 * DBHelper opens. A chapter is written once as a full row, can later be found by book and chapter
 * id or by book and position, and can have its name and content rewritten in place. A per-book map
 * of chapter id to atime can also be read. Each method gets a database from its own helper and
 * closes any cursor it opens.
 */
package com.ixberex.shucheng.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixberex.shucheng.entity.ChapterEntity;

import java.util.HashMap;

public class BookDao {

	/**
	 * Built in the constructor, so each BookDao has its own helper rather than the one cached by
	 * DBHelper.getInstance.
	 */
	private DBHelper dbHelper;

	public BookDao(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * Binds ten values in the table's column order. The result depends only on entity being
	 * non-null: null writes nothing and gives false, anything else gives true. The table has no
	 * unique key, so inserting the same book and chapter twice stores two rows.
	 */
	public boolean insertChapter(ChapterEntity entity) {
		boolean result = false;
		if (entity != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen())
				db.execSQL(
						"insert into BookChapters(BookID,ChapterID,NextChapterID,PrevChapterID,Position,TotalChapter,ChapterName,Content,BookName,atime) values(?,?,?,?,?,?,?,?,?,?)",
						new Object[] { entity.getBookID(), entity.getId(),
								entity.getNextChapterId(),
								entity.getPrevChapterId(), entity.getPosition(),
								entity.getChapterCount(), entity.getName(),
								entity.getContent(), entity.getBookName(),
								entity.getAtime() });
			result = true;
		}
		return result;
	}

	/**
	 * Returns a new empty entity rather than null when no row matches or the database is not open,
	 * so callers cannot use null to detect a miss; existChapter answers that. The atime column is
	 * not read back.
	 */
	public ChapterEntity getChapter(String bookid, String chapterid) {
		ChapterEntity chapterEntity = new ChapterEntity();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db
					.rawQuery(
							"select * from BookChapters where BookID=? and ChapterID=?",
							new String[] { bookid, chapterid });
			// Only the first matching row is used, which matters if duplicate rows were inserted.
			if (cursor.moveToFirst()) {
				String nextid = cursor.getString(cursor
						.getColumnIndex("NextChapterID"));
				String previd = cursor.getString(cursor
						.getColumnIndex("PrevChapterID"));
				int position = cursor.getInt(cursor
						.getColumnIndex("Position"));
				int chapterCount = cursor.getInt(cursor
						.getColumnIndex("TotalChapter"));
				String name = cursor.getString(cursor
						.getColumnIndex("ChapterName"));
				String content = cursor.getString(cursor
						.getColumnIndex("Content"));
				String bookName = cursor.getString(cursor
						.getColumnIndex("BookName"));
				chapterEntity.setBookID(bookid);
				chapterEntity.setId(chapterid);
				chapterEntity.setNextChapterId(nextid);
				chapterEntity.setPrevChapterId(previd);
				chapterEntity.setPosition(position);
				chapterEntity.setChapterCount(chapterCount);
				chapterEntity.setName(name);
				chapterEntity.setContent(content);
				chapterEntity.setBookName(bookName);
			}
			cursor.close();
		}
		return chapterEntity;
	}

	/**
	 * Unlike the id overload, this returns null when no row matches. The position is bound as
	 * text, e.g. 3 becomes "3". The lowercase column name still matches Position because SQLite
	 * column names are case-insensitive.
	 */
	public ChapterEntity getChapter(String bookid, int position) {
		ChapterEntity chapterEntity = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select * from BookChapters where BookID=? and position=?",
					new String[] { bookid, position + "" });
			if (cursor.moveToFirst()) {
				String chapterid = cursor.getString(cursor
						.getColumnIndex("ChapterID"));
				String nextid = cursor.getString(cursor
						.getColumnIndex("NextChapterID"));
				String previd = cursor.getString(cursor
						.getColumnIndex("PrevChapterID"));
				int chapterCount = cursor.getInt(cursor
						.getColumnIndex("TotalChapter"));
				String name = cursor.getString(cursor
						.getColumnIndex("ChapterName"));
				String content = cursor.getString(cursor
						.getColumnIndex("Content"));
				String bookName = cursor.getString(cursor
						.getColumnIndex("BookName"));
				chapterEntity = new ChapterEntity();
				chapterEntity.setBookID(bookid);
				chapterEntity.setId(chapterid);
				chapterEntity.setNextChapterId(nextid);
				chapterEntity.setPrevChapterId(previd);
				chapterEntity.setPosition(position);
				chapterEntity.setChapterCount(chapterCount);
				chapterEntity.setName(name);
				chapterEntity.setContent(content);
				chapterEntity.setBookName(bookName);
			}
			cursor.close();
		}
		return chapterEntity;
	}

	/**
	 * Selects only ChapterName, since just the presence of a row is needed; true when at least one
	 * row matches.
	 */
	public boolean existChapter(String bookID, String chapterID) {
		boolean result = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db
					.rawQuery(
							"select ChapterName from BookChapters where BookID=? and ChapterID=?",
							new String[] { bookID, chapterID });
			if (cursor.moveToFirst()) {
				result = true;
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Keys come from ChapterID read with getInt, values from atime. A book with no rows gives an
	 * empty map, and a later row with the same chapter id overwrites an earlier one.
	 */
	public HashMap<Integer, Long> GetBookChapter(String bookID) {
		HashMap<Integer, Long> res = new HashMap<Integer, Long>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db
					.rawQuery(
							"select ChapterID,atime from BookChapters where BookID=?",
							new String[] { bookID });
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body never runs.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				res.put(cursor.getInt(cursor.getColumnIndex("ChapterID")),
						cursor.getLong(cursor.getColumnIndex("atime")));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return res;
	}

	/**
	 * Only name and content change; links, position and atime stay as inserted. If no row matches,
	 * nothing is changed and nothing is inserted.
	 */
	public void updateChapterContent(String bookid, String chapterid,
			String name, String content) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
			db.execSQL(
					"update BookChapters set ChapterName=?,Content=? where BookID=? and ChapterID=?",
					new Object[] { name, content, bookid, chapterid });
	}
}
