/*
 * Pages a single chapter for ScanView: the chapter set by updateChapterEntity supplies the page
 * count and the lines, name and chapter progress shown on each 1-based page. When a swipe ends
 * past either end of the chapter, the move listener asks LoadDataListener for the previous or next
 * chapter by id, or shows the first- or last-chapter notice when that id is empty.
 */
package com.ixberex.shucheng.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.ixberex.shucheng.R;
import com.ixberex.shucheng.entity.ChapterEntity;
import com.ixberex.shucheng.util.LogUtils;
import com.ixberex.shucheng.view.book.MTextView;
import com.ixberex.shucheng.view.book.ScanView;

public class ScanViewAdapter extends PageAdapter {

    private ScanView scanView;
    private ChapterEntity chapterEntity;
    private Context context;
    private LoadDataListener loadDataListener;
    private String TAG = ScanViewAdapter.class.getSimpleName();

    public ScanViewAdapter(final Context context, final ScanView scanView, int currPageIndex) {
        this.context = context;
        this.scanView = scanView;
        this.scanView.setIndex(currPageIndex);

        // Both callbacks read chapterEntity and loadDataListener at an edge, so
        // updateChapterEntity and setLoadDataListener must be called before the first swipe ends
        // there.
        this.scanView.setMoveListener(new ScanView.MoveListener() {
            @Override
            public void moveRightEnd(int index) {
                LogUtils.i(TAG, "左滑动结束，index: " + index + " size: " + getCount());
                // Index 0 lies before page 1, so the reader has swiped back past the chapter's
                // first page.
                if (index == 0) {
                    if (!"".equals(chapterEntity.getPrevChapterId())) {
                        loadDataListener.loadPrevChapter(chapterEntity.getPrevChapterId());
                    }else {
                        showNotice(context.getString(R.string.chapter_first_notice));
                    }
                }
            }

            @Override
            public void moveLeftEnd(int index) {
                /*
                * 页码跟游标差一位，所以当游标指向getCount()+1位置时，说明到达了最后一页
                * */
                Log.i(TAG, "右滑动结束，index: " + index + " size:" + getCount());
                if (index == getCount() + 1) {
                    if (!"".equals(chapterEntity.getNextChapterId())) {
                        loadDataListener.loadNextChapter(chapterEntity.getNextChapterId());
                    }else {
                        showNotice(context.getString(R.string.chapter_last_notice));
                    }
                }
            }
        });
    }

    private void showNotice(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void updateChapterEntity(ChapterEntity chapterEntity) {
        this.chapterEntity = chapterEntity;
    }

    public void setLoadDataListener(LoadDataListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }

    @Override
    public void addContent(View view, int pageIndex) {
        MTextView content = (MTextView) view.findViewById(R.id.content);
        if (pageIndex - 1 >= 0 && pageIndex - 1 < getCount()) {
            content.setPageIndex(pageIndex);
            content.setChapterName(chapterEntity.getName());
            // Gives e.g. "3/120 章" for position 3 of 120 chapters.
            content.setChapterProgress(chapterEntity.getPosition() + "/" + chapterEntity.getChapterCount() + " 章");
            content.setLines(chapterEntity.getPageList().get(pageIndex - 1));
        }
    }

    @Override
    public int getCount() {
        // With no chapter or no pages the count is 0, so addContent shows nothing.
        if (chapterEntity == null || chapterEntity.getPageList() == null) {
            return 0;
        }
        return chapterEntity.getPageList().size();
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.page_layout, null);
        return view;
    }

    public interface LoadDataListener {
        void loadPrevChapter(String chapterId);

        void loadNextChapter(String chapterId);
    }
}
