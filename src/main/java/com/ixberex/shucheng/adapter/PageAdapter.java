package com.ixberex.shucheng.adapter;

import android.view.View;

/**
 * 书籍适配器
 */
public abstract class PageAdapter {

    /**
     * 绑定书籍内容
     * @param pageIndex  章节的第几页
     */
    public abstract void addContent(View view, int pageIndex);

    /**
     * 获取章节的页数
     */
    public abstract int getCount();

    // 获取页面View
    public abstract View getView();
}
