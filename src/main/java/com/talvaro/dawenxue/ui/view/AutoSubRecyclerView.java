/*
 * A swipe-menu RecyclerView that switches between its own list, an optional empty view and an
 * optional error view, based on the adapter's item count and network availability. setAdapter
 * registers one shared observer on the current adapter, and every data change it reports reruns
 * checkIfEmpty. That method sets the visibility of this view, the attached SwipeToLoadLayout and
 * the empty and error views together. Each companion view is optional and is null-checked before
 * use.
 */
package com.talvaro.dawenxue.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.utils.NetworkUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AutoSubRecyclerView extends SwipeMenuRecyclerView {

    private SwipeToLoadLayout swipeToLoadLayout;
    private View emptyView;
    private View errorView;


    /**
     * One observer instance is reused across adapters, which lets setAdapter unregister it from
     * the old adapter by identity.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            checkIfEmpty();
        }
    };

    public AutoSubRecyclerView(Context context) {
        super(context);
    }

    public AutoSubRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSubRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until an adapter is set. Count 0 with NetworkUtils.isAvailable false shows only
     * the error view, and count 0 with it true shows only the empty view. Any positive count, e.g.
     * 5, shows this list and the swipe layout and hides both other views. The SwipeToLoadLayout is
     * hidden together with the list in both empty cases.
     */
    private void checkIfEmpty() {
        if (getAdapter() != null) {
            int count = getAdapter().getItemCount();
            if (count == 0 && !NetworkUtils.isAvailable(getContext())) {
                if (errorView != null)
                    errorView.setVisibility(View.VISIBLE);
                if (swipeToLoadLayout != null)
                    swipeToLoadLayout.setVisibility(View.GONE);
                this.setVisibility(View.GONE);
                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);
            } else if (count == 0) { // 数据为空
                if (errorView != null)
                    errorView.setVisibility(View.GONE);
                if (swipeToLoadLayout != null)
                    swipeToLoadLayout.setVisibility(View.GONE);
                this.setVisibility(View.GONE);
                if (emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
            } else { // 有数据
                if (errorView != null)
                    errorView.setVisibility(View.GONE);
                if (swipeToLoadLayout != null)
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                this.setVisibility(View.VISIBLE);
                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is detached from the observer before the swap. Otherwise its changes
        // would keep rerunning checkIfEmpty and could override the state chosen for the new
        // adapter.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Runs once right away so visibility matches the new adapter's current count. For a null
        // adapter checkIfEmpty changes nothing.
        checkIfEmpty();
    }

    /**
     * Unlike the other two setters this does not call checkIfEmpty, so the layout's visibility
     * only updates on the next adapter change or setter call.
     */
    public void setSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout) {
        this.swipeToLoadLayout = swipeToLoadLayout;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
        checkIfEmpty();
    }
}
