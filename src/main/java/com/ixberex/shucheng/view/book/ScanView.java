package com.ixberex.shucheng.view.book;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.ixberex.shucheng.adapter.PageAdapter;
import com.ixberex.shucheng.util.CommonUtil;
import com.ixberex.shucheng.util.ConstantUtil;
import com.ixberex.shucheng.util.SPUtil;

/**
 * Turns the pages of one chapter. Three page views from the adapter are stacked: the next page at
 * the bottom, the current page over it, and the previous page on top, hidden until it is dragged
 * in. A drag to the left slides the current page out to show the next one, a drag to the right
 * slides the previous page in. Page indexes are 1-based.
 */
public class ScanView extends RelativeLayout {

	/** A drag shorter than this is a tap and turns no page. */
	private static final int TURN_DISTANCE = 20;
	private static final int DURATION = 300;

	private PageAdapter adapter;
	private MoveListener moveListener;
	private View prePage, currPage, nextPage;
	/** page shown, 1-based */
	private int index = 1;
	/** false while a chapter loads */
	private boolean isMove = true;
	private boolean isAnimating = false;
	/** a drag started while turning was allowed */
	private boolean isTracking = false;
	private float downX;

	private GradientDrawable shadowDrawable;
	private int shadowWidth;
	private Scroller scroller;
	private Handler handler = new Handler();

	private String bookId, chapterId, chapterName;

	public ScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		shadowWidth = CommonUtil.dp2px(15);
		setGradient(ConstantUtil.GRADIENT_DAY_START, ConstantUtil.GRADIENT_DAY_END);
	}

	public void setAdapter(PageAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		nextPage = adapter.getView();
		currPage = adapter.getView();
		prePage = adapter.getView();
		addView(nextPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(currPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(prePage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		showPages();
	}

	/**
	 * Fills the three page views around index, puts them back in place and saves the page as the
	 * read history "chapterid,page,chaptername".
	 */
	private void showPages() {
		adapter.addContent(prePage, index - 1);
		adapter.addContent(currPage, index);
		adapter.addContent(nextPage, index + 1);
		resetPages();
		SPUtil.putSection(getContext(), bookId, chapterId + "," + index + "," + chapterName);
	}

	private void resetPages() {
		currPage.setTranslationX(0);
		prePage.setTranslationX(0);
		prePage.setVisibility(View.INVISIBLE);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTracking = adapter != null && isMove && !isAnimating;
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (isTracking)
				drag(event.getX() - downX);
			break;
		case MotionEvent.ACTION_UP:
			if (isTracking)
				release(event.getX() - downX);
			isTracking = false;
			break;
		}
		return true;
	}

	private void drag(float dx) {
		if (dx < 0 && index < adapter.getCount()) {
			// the current page follows the finger out to the left
			prePage.setVisibility(View.INVISIBLE);
			currPage.setTranslationX(dx);
		} else if (dx > 0 && index > 1) {
			// the previous page comes in from the left
			currPage.setTranslationX(0);
			prePage.setVisibility(View.VISIBLE);
			prePage.setTranslationX(dx - getWidth());
		} else {
			resetPages();
		}
		invalidate();
	}

	private void release(float dx) {
		if (dx < -TURN_DISTANCE) {
			if (index < adapter.getCount()) {
				slide(currPage, -getWidth(), 1);
			} else {
				resetPages();
				moveListener.moveLeftEnd(adapter.getCount() + 1);
			}
		} else if (dx > TURN_DISTANCE) {
			if (index > 1) {
				prePage.setVisibility(View.VISIBLE);
				slide(prePage, 0, -1);
			} else {
				resetPages();
				moveListener.moveRightEnd(0);
			}
		} else {
			resetPages();
		}
	}

	/** Slides page to toX, then moves index by step and shows the pages there. */
	private void slide(final View page, int toX, final int step) {
		isAnimating = true;
		int fromX = (int) page.getTranslationX();
		scroller.startScroll(fromX, 0, toX - fromX, 0, DURATION);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (scroller.computeScrollOffset()) {
					page.setTranslationX(scroller.getCurrX());
					invalidate();
					handler.postDelayed(this, 16);
				} else {
					isAnimating = false;
					index += step;
					showPages();
				}
			}
		});
	}

	/** Draws the shadow along the right edge of the page that is moving. */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (currPage == null)
			return;
		View moving = prePage.getVisibility() == View.VISIBLE ? prePage : currPage;
		int right = (int) (moving.getRight() + moving.getTranslationX());
		if (right > 0 && right < getWidth()) {
			shadowDrawable.setBounds(right, 0, right + shadowWidth, getHeight());
			shadowDrawable.draw(canvas);
		}
	}

	/** Colours of the page shadow, from the page edge outwards. */
	public void setGradient(int startColor, int endColor) {
		shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[] { startColor, endColor });
		invalidate();
	}

	/** Redraws the pages, e.g. after the text or background colour changed. */
	public void reDrawChild() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).invalidate();
		}
		invalidate();
	}

	public void setMove(boolean isMove) {
		this.isMove = isMove;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setMoveListener(MoveListener moveListener) {
		this.moveListener = moveListener;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	/**
	 * Called when a turn goes past the chapter's pages: moveLeftEnd(getCount() + 1) after the last
	 * page, moveRightEnd(0) before the first. The index stays where it was.
	 */
	public interface MoveListener {
		void moveLeftEnd(int index);

		void moveRightEnd(int index);
	}
}
