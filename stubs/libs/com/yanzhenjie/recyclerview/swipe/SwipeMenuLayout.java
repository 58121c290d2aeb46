// Stand-in for recyclerview-swipe 1.0 (not served here): a row that slides sideways over its left and right menus.
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

class SwipeMenuLayout extends FrameLayout implements Closeable {

    private final View mContent;
    private final LinearLayout mLeftMenu;
    private final LinearLayout mRightMenu;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mStartScrollX;
    private boolean mDragging;

    SwipeMenuLayout(SwipeMenuRecyclerView recyclerView, View content, SwipeMenu left, SwipeMenu right) {
        super(recyclerView.getContext());
        ViewGroup.LayoutParams params = content.getLayoutParams();
        int height = params != null ? params.height : LayoutParams.WRAP_CONTENT;
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, height));
        mContent = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        mLeftMenu = addMenu(recyclerView, left, SwipeMenuRecyclerView.LEFT_DIRECTION);
        mRightMenu = addMenu(recyclerView, right, SwipeMenuRecyclerView.RIGHT_DIRECTION);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private LinearLayout addMenu(final SwipeMenuRecyclerView recyclerView, SwipeMenu menu, final int direction) {
        LinearLayout layout = new LinearLayout(getContext());
        for (int i = 0; i < menu.mItems.size(); i++) {
            SwipeMenuItem item = menu.mItems.get(i);
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            if (item.mBackgroundRes != 0) {
                view.setBackgroundResource(item.mBackgroundRes);
            } else {
                view.setBackgroundColor(item.mBackgroundColor);
            }
            view.setCompoundDrawablesWithIntrinsicBounds(0, item.mImageRes, 0, 0);
            if (item.mTextRes != 0) {
                view.setText(item.mTextRes);
            }
            view.setTextColor(item.mTextColor);
            if (item.mTextSize > 0) {
                view.setTextSize(item.mTextSize);
            }
            final int menuPosition = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recyclerView.mMenuItemClickListener != null) {
                        recyclerView.mMenuItemClickListener.onItemClick(SwipeMenuLayout.this,
                                recyclerView.getChildAdapterPosition(SwipeMenuLayout.this), menuPosition, direction);
                    }
                }
            });
            layout.addView(view, new LinearLayout.LayoutParams(item.mWidth, item.mHeight));
        }
        addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        mContent.layout(0, 0, width, height);
        mLeftMenu.layout(-mLeftMenu.getMeasuredWidth(), 0, 0, height);
        mRightMenu.layout(width, 0, width + mRightMenu.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasDragging = mDragging;
        if (track(ev) || wasDragging) {
            if (!wasDragging) { // 开始横向拖动：取消按下状态，不再当作点击
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** 跟踪横向拖动，返回是否正在拖动 */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartScrollX = getScrollX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    int x = (int) (mStartScrollX - dx);
                    scrollTo(Math.max(-mLeftMenu.getWidth(), Math.min(mRightMenu.getWidth(), x)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int x = getScrollX();
                    // Snaps open or shut only by how far the row has moved, past half a menu's
                    // width; the library also opens or closes on a fast fling, using the swipe
                    // velocity.
                    smoothScrollTo(x > mRightMenu.getWidth() / 2 ? mRightMenu.getWidth()
                            : x < -mLeftMenu.getWidth() / 2 ? -mLeftMenu.getWidth() : 0);
                    return true;
                }
                break;
        }
        return mDragging;
    }

    private void smoothScrollTo(int x) {
        ObjectAnimator.ofInt(this, "scrollX", x).setDuration(200).start();
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }
}
