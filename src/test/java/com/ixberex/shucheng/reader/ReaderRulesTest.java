package com.ixberex.shucheng.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixberex.shucheng.adapter.PageAdapter;
import com.ixberex.shucheng.dao.BookDao;
import com.ixberex.shucheng.entity.ChapterEntity;
import com.ixberex.shucheng.entity.PropertyEntity;
import com.ixberex.shucheng.util.CommonUtil;
import com.ixberex.shucheng.util.SPUtil;
import com.ixberex.shucheng.util.URLUtil;
import com.ixberex.shucheng.util.book.BookParseUtil;
import com.ixberex.shucheng.util.book.ChapterUtil;
import com.ixberex.shucheng.util.book.PropertyConfig;
import com.ixberex.shucheng.view.book.ScanView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import standin.StandInServer;

/** The rules the reader rests on: page split, chapter states, the chapter cache, page index ends. */
@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest {

	/** Real text measuring, so a long paragraph wraps over lines and pages. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pageSplitGivesTheTitleRoomOnPageOneAndCarriesAParagraphOver() throws Exception {
		PropertyEntity p = PropertyConfig.getInstance().propertyEntity;
		p.Width = 320;
		p.Height = 470;
		float line = p.FontSize + p.LineMargin, visible = p.Height - p.MarginTop - p.MarginBottom;
		int first = (int) ((visible - CommonUtil.dp2px(p.TitleHeight)) / line), other = (int) (visible / line);
		assertTrue(first < other);

		StringBuilder text = new StringBuilder();
		for (int i = 1; i < first; i++)
			text.append("line ").append(i).append('\n');
		String longParagraph = "a long paragraph that wraps over several lines of the page, "
				+ "so that it has to go on at the top of the next page of the chapter.";
		text.append(longParagraph).append('\n');
		for (int i = 0; i < other; i++)
			text.append("more\n");

		BookParseUtil parser = new BookParseUtil();
		parser.openbook(text.toString());
		List<Vector<String>> pages = parser.getChapterSections();
		assertEquals(first, pages.get(0).size());
		assertEquals(other, pages.get(1).size());
		String start = pages.get(0).lastElement() + pages.get(1).get(0);
		assertTrue(longParagraph.startsWith(start));
		assertTrue(start.length() > pages.get(0).lastElement().length());
	}

	@Test
	public void chapterStatesComeFromTheServerAndAnyFailureIsFour() {
		StandInServer.ensureStarted();
		assertEquals(2, ChapterUtil.getChapter("1001", URLUtil.getChapterURL("1001", "13", "")).getState());
		assertEquals(3, ChapterUtil.getChapter("1001", URLUtil.getChapterURL("1001", "15", "u1,p1")).getState());
		// a body that is no JSON (type 30 answers a plain chapter id), and an HTTP 404
		assertEquals(4, ChapterUtil.getChapter("1001",
				"http://m.bookstore.example/ashx/Ajax.ashx?type=30&BookID=1001&ChapterID=11").getState());
		assertEquals(4, ChapterUtil.getChapter("1001", URLUtil.getChapterURL("1001", "99", "")).getState());
	}

	@Test
	public void aChapterReadFromTheServerComesBackFromTheCache() {
		StandInServer.ensureStarted();
		ChapterEntity fetched = ChapterUtil.getChapter("1001", URLUtil.getChapterURL("1001", "12", ""));
		fetched.setId("12");
		BookDao dao = new BookDao(RuntimeEnvironment.getApplication());
		assertNull(dao.getChapter("1001", "12").getName());
		assertFalse(dao.existChapter("1001", "12"));

		dao.insertChapter(fetched);
		ChapterEntity cached = dao.getChapter("1001", "12");
		assertTrue(dao.existChapter("1001", "12"));
		assertEquals("第二章 进城", cached.getName());
		assertEquals("山外书店", cached.getBookName());
		assertEquals(fetched.getContent(), cached.getContent());
		assertTrue(cached.getContent().contains("\n"));
		assertEquals("11", cached.getPrevChapterId());
		assertEquals("13", cached.getNextChapterId());
		assertEquals(2, cached.getPosition());
		assertEquals(5, cached.getChapterCount());
		assertEquals(1400000002000L, (long) dao.GetBookChapter("1001").get(12));
	}

	@Test
	public void scanViewReportsTurnsPastItsEndsAndKeepsItsIndex() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		final Activity activity = controller.get();
		ScanView scanView = new ScanView(activity, null);
		activity.setContentView(scanView);
		final List<String> ends = new ArrayList<String>();
		scanView.setMoveListener(new ScanView.MoveListener() {
			public void moveLeftEnd(int index) {
				ends.add("left " + index);
			}

			public void moveRightEnd(int index) {
				ends.add("right " + index);
			}
		});
		scanView.setBookId("7");
		scanView.setChapterId("70");
		scanView.setChapterName("c");
		scanView.setAdapter(new PageAdapter() {
			public void addContent(View view, int pageIndex) {
				((TextView) view).setText("page " + pageIndex);
			}

			public int getCount() {
				return 3;
			}

			public View getView() {
				return new TextView(activity);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();

		drag(scanView, 20, 220);
		assertEquals(1, scanView.getIndex());
		drag(scanView, 300, 100);
		drag(scanView, 300, 100);
		assertEquals(3, scanView.getIndex());
		assertEquals("70,3,c", SPUtil.getSection(activity, "7"));
		drag(scanView, 300, 100);
		assertEquals(3, scanView.getIndex());
		assertEquals("[right 0, left 4]", ends.toString());

		scanView.setMove(false);
		drag(scanView, 20, 220);
		assertEquals(3, scanView.getIndex());
		controller.pause().stop().destroy();
	}

	private static void drag(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
