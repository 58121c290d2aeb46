/*
 * Only forwards each of its three constructors to AutoSubRecyclerView, so all behavior is
 * inherited. The two-argument constructor is the one layout inflation calls.
 */
package com.talvaro.dawenxue.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.talvaro.dawenxue.ui.view.AutoSubRecyclerView;

/**
 * 带空数据/出错视图的 RecyclerView：与 AutoSubRecyclerView 同一实现（setEmptyView、setErrorView、setSwipeToLoadLayout）
 */
public class MyRecyclerView extends AutoSubRecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
