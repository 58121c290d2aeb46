// Stand-in for recyclerviewfastscroll (not served here): makes the handle and the bubble views of a FastScroller.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ScrollerViewProvider {

    private FastScroller mScroller;

    void setFastScroller(FastScroller scroller) {
        mScroller = scroller;
    }

    protected Context getContext() {
        return mScroller.getContext();
    }

    /** 拖动的把手；container 是 FastScroller，返回的视图由它加入 */
    public abstract View provideHandleView(ViewGroup container);

    /** 拖动时显示在把手旁的气泡，可为 null */
    public abstract View provideBubbleView(ViewGroup container);
}
