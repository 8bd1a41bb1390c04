/*
 * Pages a three-chapter window for ScanView: the previous, current and next chapters from
 * BookUtil's chapter list (slots 0, 1, 2) are flattened into parallel page, progress and name
 * lists. updateBookEntity builds the window or slides it by one chapter, dropping the chapter at
 * the far end and keeping ScanView's 1-based index on the same page. The move listener watches for
 * the reader reaching a chapter boundary and asks LoadDataListener for the chapter just outside
 * the window.
 */
package com.ixberex.shucheng.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.ixberex.shucheng.R;
import com.ixberex.shucheng.entity.ChapterEntity;
import com.ixberex.shucheng.util.book.BookUtil;
import com.ixberex.shucheng.view.book.MTextView;
import com.ixberex.shucheng.view.book.ScanView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CopyOfScanViewAdapter extends PageAdapter {

    private ScanView scanView;
    private BookUtil bookEntity;
    private Context context;

    /**
     * The three lists stay index-aligned, one entry per page; names are added once per progress
     * entry, so each chapter's progress list must be as long as its page list.
     */
    private List<Vector<String>> pageList = new ArrayList<Vector<String>>();
    private List<Float> progressList = new ArrayList<Float>();
    private List<String> nameList = new ArrayList<String>();
    /**
     * leftCritical is the 0-based index where the current chapter starts (the previous chapter's
     * page count), rightCritical where the next chapter starts; both are -1 until set.
     */
    private int leftCritical = -1;
    private int rightCritical = -1;
    private LoadDataListener loadDataListener;
    private String TAG = CopyOfScanViewAdapter.class.getSimpleName();

    public CopyOfScanViewAdapter(Context context, BookUtil bookEntity,ScanView scanView) {
        this.context = context;
        this.bookEntity = bookEntity;
        this.scanView = scanView;
        this.scanView.setMoveListener(new ScanView.MoveListener() {
            @Override
            public void moveRightEnd(int index) {
                Log.i(TAG, "左滑动结束，index: " + index + " leftCritical: " + leftCritical);
                // The index is 1-based, so 1 is the window's first page and leftCritical + 1 the
                // current chapter's first page.
                if (index == 1 || index == leftCritical + 1) {
                    if (canLoadPrevChapter()) {
                        Log.i(TAG, "开始加载上一章");
                        changePrevChapter();
                    }
                }

            }

            @Override
            public void moveLeftEnd(int index) {
                Log.i(TAG, "右滑动结束，index: " + index + " leftCritical: " + leftCritical + "  rightCritical: " + rightCritical + "size: " + pageList.size());
                // rightCritical + 1 is the next chapter's first page and getCount() the window's
                // last page.
                if (index - 1 == rightCritical || index == getCount()) {
                    if (canLoadNextChapter()) {
                        Log.i(TAG, "开始加载下一章");
                        changeNextChapter();
                    }
                }
            }
        });
    }

    private boolean canLoadPrevChapter() {

        // Position 1 in the previous slot means there is no earlier chapter to load.
        return bookEntity.getChapterList().get(0).getPosition() != 1;
    }

    private boolean canLoadNextChapter() {
        if (bookEntity.getChapterList().get(2) == null) {
            return false;
        }
        // Stops when the next slot is the book's last chapter, e.g. position 120 of 120.
        return bookEntity.getChapterList().get(2).getPosition() != bookEntity.getChapterList().get(2).getChapterCount();
    }


    public void setLoadDataListener(LoadDataListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }

    /**
     * position 0 builds the window from empty lists; 1 takes a newly loaded previous chapter from
     * slot 0; 2 takes a newly loaded next chapter from slot 2.
     */
    public void updateBookEntity(BookUtil bookEntity, int position) {
        this.bookEntity = bookEntity;
        switch (position) {
            case 0:
                ChapterEntity chapterEntity = bookEntity.getChapterList().get(0);
                if (chapterEntity != null && chapterEntity.getPageList() != null) {
                    pageList.addAll(chapterEntity.getPageList());
                    String name = chapterEntity.getName();
                    for (int i = 0; i < chapterEntity.getProgressList().size(); i++) {
                        nameList.add(name);
                    }
                    progressList.addAll(chapterEntity.getProgressList());
                    leftCritical = pageList.size();
                }
                // Moves the index, given relative to the current chapter, past the previous
                // chapter's pages: with 10 previous pages, index 3 becomes 13.
                scanView.setIndex(scanView.getIndex() + pageList.size());
                chapterEntity = bookEntity.getChapterList().get(1);
                if (chapterEntity != null && chapterEntity.getPageList() != null) {
                    pageList.addAll(chapterEntity.getPageList());
                    String name = chapterEntity.getName();
                    for (int i = 0; i < chapterEntity.getProgressList().size(); i++) {
                        nameList.add(name);
                    }
                    progressList.addAll(chapterEntity.getProgressList());
                }
                chapterEntity = bookEntity.getChapterList().get(2);
                if (chapterEntity != null && chapterEntity.getPageList() != null) {
                    // Read before appending, so with 10, 12 and 8 pages rightCritical is 22 and
                    // getCount() 30.
                    rightCritical = pageList.size();
                    pageList.addAll(chapterEntity.getPageList());
                    String name = chapterEntity.getName();

                    for (int i = 0; i < chapterEntity.getProgressList().size(); i++) {
                        nameList.add(name);
                    }
                    progressList.addAll(chapterEntity.getProgressList());
                }
                break;
            case 1:
                chapterEntity = bookEntity.getChapterList().get(0);
                if (chapterEntity != null && chapterEntity.getPageList() != null) {
                    Log.i(TAG, "填入上一章数据: " + chapterEntity.getName());
                    Log.i(TAG, "删除下一章内容");
                    // Drops the next chapter from the end; skipped when none was loaded
                    // (rightCritical -1).
                    for (int i = pageList.size() - 1; rightCritical > -1 && i >= rightCritical; i--) {
                        pageList.remove(i);
                        progressList.remove(i);
                        nameList.remove(i);
                    }
                    // The old previous chapter becomes current and the old current becomes next:
                    // with leftCritical 10 and 6 new pages, rightCritical becomes 16 and
                    // leftCritical 6. rightCritical must be set first because it uses the old
                    // leftCritical.
                    rightCritical = leftCritical + chapterEntity.getPageList().size();
                    leftCritical = chapterEntity.getPageList().size();
                    pageList.addAll(0, chapterEntity.getPageList());
                    String name = chapterEntity.getName();
                    for (int j = 0, size1 = chapterEntity.getProgressList().size(); j < size1; j++) {
                        nameList.add(j, name);
                    }
                    progressList.addAll(0, chapterEntity.getProgressList());
                    // Moves the index by the inserted page count so ScanView keeps showing the
                    // same page.
                    scanView.setIndex(scanView.getIndex() + chapterEntity.getProgressList().size());
                }
                break;
            case 2:
                chapterEntity = bookEntity.getChapterList().get(2);
                if (chapterEntity != null && chapterEntity.getPageList() != null) {
                    Log.i(TAG, "填入下一章数据: " + chapterEntity.getName());
                    // The old previous chapter is removed from the front, each removal lowering
                    // the index and leftCritical by one, so leftCritical ends at old rightCritical
                    // minus old leftCritical, e.g. 22 - 10 = 12. With leftCritical -1 the loop
                    // does not run.
                    int prevPageCount = leftCritical;
                    leftCritical = rightCritical;
                    Log.i(TAG, "删除上一章内容: " + bookEntity.getChapterList().get(0).getName());
                    for (int i = prevPageCount - 1; i > -1;i--) {
                        pageList.remove(i);
                        progressList.remove(i);
                        nameList.remove(i);
                        scanView.setIndex(scanView.getIndex() - 1);
                        leftCritical--;
                    }
                    // The new next chapter starts at the current end, e.g. 20 after removing 10 of
                    // 30 pages.
                    rightCritical = pageList.size();
                    pageList.addAll(pageList.size(), chapterEntity.getPageList());
                    int start = progressList.size();
                    String name = chapterEntity.getName();
                    for (int i = 0, size = chapterEntity.getProgressList().size(); i < size; i++) {
                        nameList.add(i + start, name);
                    }
                    progressList.addAll(progressList.size(), chapterEntity.getProgressList());

                }
                break;
        }
    }

    @Override
    public void addContent(View view, int pageIndex) {
        MTextView content = (MTextView) view.findViewById(R.id.content);
        // pageIndex is 1-based; out-of-range indexes leave the view unchanged.
        if (pageIndex - 1 >= 0 && pageIndex - 1 < getCount()) {
            content.setChapterName(nameList.get(pageIndex - 1));
            content.setLines(pageList.get(pageIndex - 1));
        }

    }

    private void changePrevChapter() {
        // Requests the chapter before slot 0, the one just outside the window.
        loadDataListener.loadPrevChapter(bookEntity.getChapterList().get(0).getPrevChapterId());
    }

    private void changeNextChapter() {
        // Requests the chapter after slot 2, the one just outside the window.
        loadDataListener.loadNextChapter(bookEntity.getChapterList().get(2).getNextChapterId());
    }

    public interface LoadDataListener {
        void loadPrevChapter(String chapterId);

        void loadNextChapter(String chapterId);
    }

    @Override
    public int getCount() {
        return pageList.size();
    }


    @Override
    public View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.page_layout, null);
        return view;
    }
}
