/*
 * Creates and upgrades the SQLite file book.db, which holds the single BookChapters table that
 * BookDao reads and writes.
 */
package com.ixberex.shucheng.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static String DB_NAME = "book.db";
	/**
	 * A database created at version 1 goes through onUpgrade when first opened with this version.
	 */
	private static final int VERSION = 2;
	private static DBHelper instance = null;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}
	
	/**
	 * Caches the first helper in a static field; later calls return it whatever Context they pass.
	 */
	public DBHelper getInstance(Context c){
		if(instance==null){
			instance = new DBHelper(c);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Has no key or unique constraint. A fresh install gets atime here directly, with no
		// upgrade step.
		String sql = "create table BookChapters "
				+ "(BookID TEXT, " + "ChapterID TEXT, "
				+ "NextChapterID TEXT, "
				+ "PrevChapterID TEXT, "
				+ "Position INTEGER, "
				+ "TotalChapter INTEGER, "
				+ "ChapterName TEXT, "
				+ "Content TEXT,"
				+ "BookName TEXT,"
				+ "atime LONG)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only oldVersion 1 changes anything. The added column defaults to 0, so rows from version
		// 1 read back atime 0.
		switch (oldVersion) {
		case 1:
			db.execSQL("alter table BookChapters add column atime long default 0");
			break;
		default:
			break;
		}
	}
}
