/*
 * Only forwards the layout-inflation constructor to TagListView; all measuring, layout and tag
 * handling are inherited.
 */
package com.talvaro.dawenxue.view.tagview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索页的热门/历史标签：TagListView 的灰底样式
 */
public class SearchTagListView extends TagListView {

    public SearchTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
