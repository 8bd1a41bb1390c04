/*
 * Plain holder for one chapter of a book: its own, its book's and its neighbours' ids, the name
 * and text, the state and the text split into pages. Every field has a getter, and all but
 * progressList have a setter.
 */
package com.ixberex.shucheng.entity;

import java.util.List;
import java.util.Vector;

/**
 * One chapter of a book. state: 1 readable, 2 login needed, 3 purchase needed, 4 failed
 * (ConstantUtil.CHAPTER_STATE_*).
 */
public class ChapterEntity {
	private String id;
	private String bookID;
	private String bookName;
	private String name;
	private String content;
	private String prevChapterId;
	private String nextChapterId;
	private int position;
	private int chapterCount;
	/**
	 * Defaults to 0, which is none of the four states, until setState is called.
	 */
	private int state;
	private long atime;
	/**
	 * Each page is a Vector of strings; null until setPageList.
	 */
	private List<Vector<String>> pageList;
	private List<Float> progressList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBookID() {
		return bookID;
	}

	public void setBookID(String bookID) {
		this.bookID = bookID;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPrevChapterId() {
		return prevChapterId;
	}

	public void setPrevChapterId(String prevChapterId) {
		this.prevChapterId = prevChapterId;
	}

	public String getNextChapterId() {
		return nextChapterId;
	}

	public void setNextChapterId(String nextChapterId) {
		this.nextChapterId = nextChapterId;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getChapterCount() {
		return chapterCount;
	}

	public void setChapterCount(int chapterCount) {
		this.chapterCount = chapterCount;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getAtime() {
		return atime;
	}

	public void setAtime(long atime) {
		this.atime = atime;
	}

	public List<Vector<String>> getPageList() {
		return pageList;
	}

	public void setPageList(List<Vector<String>> pageList) {
		this.pageList = pageList;
	}

	public List<Float> getProgressList() {
		return progressList;
	}
}
