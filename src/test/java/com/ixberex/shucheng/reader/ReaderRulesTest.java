/*
 * Tests reader parts directly, without an activity: BookParseUtil's page split against the
 * PropertyConfig layout, drawing one MTextView page and feeding the page adapter, and
 * ChapterUtil.getChapter's state when a fetch fails. The first two render with native graphics so
 * that text widths are real.
 */
package com.ixberex.shucheng.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixberex.shucheng.adapter.CopyOfScanViewAdapter;
import com.ixberex.shucheng.entity.PropertyEntity;
import com.ixberex.shucheng.util.CommonUtil;
import com.ixberex.shucheng.util.URLUtil;
import com.ixberex.shucheng.util.book.BookParseUtil;
import com.ixberex.shucheng.util.book.BookUtil;
import com.ixberex.shucheng.util.book.ChapterUtil;
import com.ixberex.shucheng.util.book.PropertyConfig;
import com.ixberex.shucheng.view.book.MTextView;
import com.ixberex.shucheng.view.book.ScanView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Vector;

import standin.StandInServer;

/** The rules the reader rests on: the page split, drawing a page and a failed chapter fetch. */
@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest {

	/** Real text measuring, so a long paragraph wraps over lines and pages. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pageSplitGivesTheTitleRoomOnPageOneAndCarriesAParagraphOver() throws Exception {
		PropertyEntity p = PropertyConfig.getInstance().propertyEntity;
		p.Width = 320;
		p.Height = 470;
		// A line takes FontSize + LineMargin pixels; the text area is the height minus the top and
		// bottom margins.
		float line = p.FontSize + p.LineMargin, visible = p.Height - p.MarginTop - p.MarginBottom;
		// Page one gives up TitleHeight (converted from dp) to the chapter title. For example, a
		// text area of 430 px with 30 px lines gives other = 14, and a 60 px title leaves first =
		// 12.
		int first = (int) ((visible - CommonUtil.dp2px(p.TitleHeight)) / line), other = (int) (visible / line);
		assertTrue(first < other);

		StringBuilder text = new StringBuilder();
		// first - 1 short lines leave exactly one line on page one, where the long paragraph has
		// to start.
		for (int i = 1; i < first; i++)
			text.append("line ").append(i).append('\n');
		String longParagraph = "a long paragraph that wraps over several lines of the page, "
				+ "so that it has to go on at the top of the next page of the chapter.";
		text.append(longParagraph).append('\n');
		// other more lines after the paragraph fill page two, so both page sizes can be checked
		// exactly.
		for (int i = 0; i < other; i++)
			text.append("more\n");

		BookParseUtil parser = new BookParseUtil();
		parser.openbook(text.toString());
		List<Vector<String>> pages = parser.getChapterSections();
		assertEquals(first, pages.get(0).size());
		assertEquals(other, pages.get(1).size());
		// Page one's last line followed by page two's first line must still be a prefix of the
		// paragraph, showing that the paragraph was carried over and not restarted.
		String start = pages.get(0).lastElement() + pages.get(1).get(0);
		assertTrue(longParagraph.startsWith(start));
		assertTrue(start.length() > pages.get(0).lastElement().length());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPageDrawsWithoutAChapterNameAndTheAdapterSkipsEmptySlots() {
		Context context = RuntimeEnvironment.getApplication();
		MTextView page = new MTextView(context);
		page.setPageIndex(1);
		page.setChapterName(null);
		// Passes if drawing with a null chapter name returns without throwing.
		page.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));

		CopyOfScanViewAdapter adapter = new CopyOfScanViewAdapter(context, new BookUtil(), new ScanView(context, null));
		adapter.updateBookEntity(new BookUtil(), 1);
		adapter.updateBookEntity(new BookUtil(), 2);
		// Updating two slots with empty BookUtil objects adds no pages.
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void anyFailedChapterFetchIsStateFour() {
		// getChapter opens a real connection, so the server must be running.
		StandInServer.ensureStarted();
		// a body that is no JSON (type 30 answers a plain chapter id), and an HTTP 404
		assertEquals(4, ChapterUtil.getChapter("1001",
				"http://m.bookstore.example/ashx/Ajax.ashx?type=30&BookID=1001&ChapterID=11").getState());
		// URLUtil.getChapterURL builds a request for chapter 99, which the server answers with
		// HTTP 404.
		assertEquals(4, ChapterUtil.getChapter("1001", URLUtil.getChapterURL("1001", "99", "")).getState());
	}
}
