/*
 * Lets a RecyclerView take the full height of all its rows inside a scrolling parent by ignoring
 * the height it is offered.
 */
package com.talvaro.dawenxue.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 里的 RecyclerView：高度按全部行展开
 */
public class MeasureRecyclerView extends RecyclerView {

    public MeasureRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Any parent height spec, even an exact one, is replaced. Shifting right by two keeps the
        // size within the 30 bits MeasureSpec leaves for the size.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
