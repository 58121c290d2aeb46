/*
 * Reserves mHeight pixels below every row and paints a rectangle in the given color across that
 * gap, inset by the left and right padding.
 */
package com.talvaro.dawenxue.view.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每行下方一条分割线：颜色、高度和左右留白
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint = new Paint();
    private int mHeight;
    private int mPaddingLeft;
    private int mPaddingRight;

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        mPaint.setColor(color);
        mHeight = height;
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is added only at the bottom, so each row, the last included, gets one.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children attached now are covered. For a child spanning 0 to 1080 with 16 padding
        // on each side, the line runs from 16 to 1064.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft() + mPaddingLeft, child.getBottom(),
                    child.getRight() - mPaddingRight, child.getBottom() + mHeight, mPaint);
        }
    }
}
