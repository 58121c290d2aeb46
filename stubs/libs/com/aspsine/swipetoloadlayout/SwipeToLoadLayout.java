// Stand-in for SwipeToLoadLayout (not served here): pull the swipe_target down past its top to refresh, up past its end to load more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private View mTarget;
    private float mDownX;
    private float mDownY;
    private int mDragDirection; // 1 下拉刷新，-1 上拉加载，0 未拖动
    private final int mTouchSlop;
    private final int mTriggerOffset;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerOffset = (int) (48 * getResources().getDisplayMetrics().density);
    }

    private View getTarget() {
        if (mTarget == null) {
            mTarget = findViewById(getResources().getIdentifier("swipe_target", "id", getContext().getPackageName()));
            if (mTarget == null) {
                mTarget = getChildAt(0);
            }
        }
        return mTarget;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** 跟踪竖直拖动，返回是否正在拖动 */
    private boolean track(MotionEvent ev) {
        View target = getTarget();
        if (target == null) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0 && !mRefreshing && !mLoadingMore && Math.abs(dy) > mTouchSlop
                        && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
                    if (dy > 0 && mRefreshEnabled && mRefreshListener != null && !target.canScrollVertically(-1)) {
                        mDragDirection = 1;
                    } else if (dy < 0 && mLoadMoreEnabled && mLoadMoreListener != null && !target.canScrollVertically(1)) {
                        mDragDirection = -1;
                    }
                }
                if (mDragDirection != 0) {
                    // This stub only shifts the target by half the drag and shows no header or
                    // footer; the library moves its swipe_refresh_header and
                    // swipe_load_more_footer views along with the drag.
                    target.setTranslationY((mDragDirection > 0 ? Math.max(dy, 0) : Math.min(dy, 0)) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    boolean trigger = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(target.getTranslationY()) >= mTriggerOffset;
                    target.setTranslationY(0);
                    int direction = mDragDirection;
                    mDragDirection = 0;
                    if (trigger && direction > 0) {
                        setRefreshing(true);
                    } else if (trigger) {
                        setLoadingMore(true);
                    }
                    return true;
                }
                break;
        }
        return mDragDirection != 0;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /** true 开始刷新并通知监听器，false 结束刷新 */
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !mRefreshing;
        mRefreshing = refreshing;
        if (start && mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /** true 开始加载更多并通知监听器，false 结束加载 */
    public void setLoadingMore(boolean loadingMore) {
        boolean start = loadingMore && !mLoadingMore;
        mLoadingMore = loadingMore;
        if (start && mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }
}
