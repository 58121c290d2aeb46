/*
 * RecyclerView subclass that measures itself at its full content height instead of the height its
 * parent offers. As a touch listener, it hands touch interception back to its parent.
 */
package com.talvaro.dawenxue.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;

public class MyChoiceRecyclerView extends MyRecyclerView implements OnTouchListener {

    public MyChoiceRecyclerView(Context context) {
        super(context);
    }

    public MyChoiceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChoiceRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The shift keeps the size within the 30 bits a MeasureSpec has for size, since the top two
     * bits hold the mode. super.onMeasure overwrites the setMeasuredDimension result with the real
     * one.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度测量模式为AT_MOST，尺寸取MeasureSpec可表示的最大值，使内容全部展开
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        //保存测量宽度和测量高度
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        //按展开后的高度重新测量
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Passing false lets the parent intercept later touches again. Returning false leaves this
     * event unconsumed.
     */
    @Override
    public boolean onTouch(View ui, MotionEvent event) {
        this.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

}
