// Stand-in for recyclerviewfastscroll (not served here): a handle beside a RecyclerView that follows it and scrolls it when dragged.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class FastScroller extends FrameLayout {

    private RecyclerView mRecyclerView;
    private View mHandle;
    private View mBubble;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only vertical scrolling is followed here; the library also supports a horizontal
                // orientation.
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                if (range > 0) {
                    moveHandle((float) rv.computeVerticalScrollOffset() / range);
                }
            }
        });
    }

    public void setViewProvider(ScrollerViewProvider provider) {
        removeAllViews();
        provider.setFastScroller(this);
        mHandle = provider.provideHandleView(this);
        mBubble = provider.provideBubbleView(this);
        if (mBubble != null) {
            mBubble.setVisibility(INVISIBLE);
            addView(mBubble);
        }
        addView(mHandle);
    }

    private void moveHandle(float fraction) {
        if (mHandle == null) {
            return;
        }
        float y = fraction * (getHeight() - mHandle.getHeight());
        mHandle.setY(y);
        if (mBubble != null) {
            mBubble.setY(Math.max(0, y + (mHandle.getHeight() - mBubble.getHeight()) / 2));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mHandle == null || mRecyclerView == null || mRecyclerView.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && event.getX() < mHandle.getLeft()) {
            return false; // 只在把手所在的竖条上拖动
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float fraction = (event.getY() - mHandle.getHeight() / 2f) / Math.max(1, getHeight() - mHandle.getHeight());
            fraction = Math.max(0, Math.min(1, fraction));
            moveHandle(fraction);
            // The bubble is only shown, never given text; the library fills it with a section
            // title when the adapter supplies one.
            if (mBubble != null) {
                mBubble.setVisibility(VISIBLE);
            }
            int position = (int) (fraction * (mRecyclerView.getAdapter().getItemCount() - 1));
            if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                mRecyclerView.scrollToPosition(position);
            }
            return true;
        }
        if (mBubble != null) {
            mBubble.setVisibility(INVISIBLE);
        }
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }
}
