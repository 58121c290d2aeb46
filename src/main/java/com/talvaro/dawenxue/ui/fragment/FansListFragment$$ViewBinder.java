/*
 * Binds FansListFragment's view fields from an inflated view hierarchy. bind finds each required
 * view by resource id and casts it into the target's field. unbind clears those same fields so the
 * fragment no longer holds the views. bind must run before any of these fields is read.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;

public class FansListFragment$$ViewBinder<T extends FansListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRewardEmpty, "field 'tvRewardEmpty'");
    target.tvRewardEmpty = finder.castView(view, R.id.tvRewardEmpty, "field 'tvRewardEmpty'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The recycler field is bound from the swipe_target id, not from an id that matches its own
    // name.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.swipe_target, "field 'mRecyclerview'");
  }

  @Override public void unbind(T target) {
    target.tvRewardEmpty = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerview = null;
  }
}
