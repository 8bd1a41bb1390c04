/*
 * Turns taps on a TextView into show and hide calls for a reading screen's top bar, and passes
 * other touches to the TextView. ACTION_DOWN records the x position. If the bar is marked shown,
 * it hides it; otherwise a press in the middle third of the screen width marks the bar pending.
 * ACTION_UP cancels that mark if the finger moved more than 20 pixels sideways, and otherwise
 * calls show(). The showTitle flag carries state between these events.
 */
package com.ixberex.shucheng.view.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ixberex.shucheng.ChapterReadActivity;
import com.ixberex.shucheng.util.SPUtil;

public class TouchView extends TextView {
    public static final String TAG = "TouchView";
    /**
     * 记录按下的位置
     */
    private float tempX;
    /**
     * 是否显示标题
     */
    private boolean showTitle = false;
    private Context context;
    private ChapterReadActivity.ShowTopListener showTopListener;
    /**
     * 分别记录屏幕宽高
     */
    private int mScreenWidth, mScreenHeight;

    public TouchView(Context context) {
        super(context);
        init(context);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * Screen size is read only here, so this must be called before touches arrive; until then the
     * width is 0 and no press can fall in the middle band.
     */
    public void setShowTopListener(ChapterReadActivity.ShowTopListener showTopListener) {
        this.showTopListener = showTopListener;
        mScreenWidth = SPUtil.getScreenWidth(context);
        mScreenHeight = SPUtil.getScreenHeight(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle = true;
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //记录下开始位置
                tempX = event.getX();
                //判断表头是否显示，如果显示，则隐藏表头
                //否则判断是否是触摸中间的位置
                if (showTitle) {
                    showTopListener.hidden();
                    showTitle = false;
                } else {
                    // The bounds use integer division: with a width of 1080 the band is x strictly
                    // between 360 and 720.
                    if ((event.getX() > (mScreenWidth / 3))
                            && event.getX() < (mScreenWidth * 2 / 3))
                        showTitle = true;
                }
                handle = super.onTouchEvent(event);   //交由TextView默认处理
                break;
            case MotionEvent.ACTION_MOVE:
                handle = super.onTouchEvent(event);   //交由TextView默认处理
                break;
            case MotionEvent.ACTION_UP:
                //判断是否是长拖动
                //如果是长拖动，则取消标题显示
                if (Math.abs(event.getX() - tempX) > 20f)
                    showTitle = false;
                // A shown bar consumes the tap and returns true, so the TextView never sees this
                // up event.
                if (showTitle)
                    showTopListener.show();
                else
                    handle = super.onTouchEvent(event);   //交由TextView默认处理
                break;
            default:
                handle = super.onTouchEvent(event);   //交由TextView默认处理
        }
        return handle;
    }
}
