package com.ixberex.shucheng.util.book;

import com.ixberex.shucheng.entity.ChapterEntity;

import java.util.Arrays;
import java.util.List;

/**
 * The three chapters around the reading position: 0 the previous, 1 the current and 2 the next
 * one. A slot is null until its chapter is set.
 */
public class BookUtil {

	private List<ChapterEntity> chapterList = Arrays.asList(new ChapterEntity[3]);

	public List<ChapterEntity> getChapterList() {
		return chapterList;
	}
}
