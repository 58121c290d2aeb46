/*
 * Binds a label-list screen's title text, pull-to-load layout and recycler view to their layout
 * views through Butter Knife, then clears them again when unbound.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class BookLabelListActivity$$ViewBinder<T extends com.talvaro.dawenxue.ui.activity.BookLabelListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if its id is missing. The recycler view is bound through
   * swipe_target, the id SwipeToLoadLayout looks for as its content child.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchTitle, "field 'searchTitle'");
    target.searchTitle = finder.castView(view, R.id.searchTitle, "field 'searchTitle'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.swipe_target, "field 'mRecyclerView'");
  }

  /**
   * Clears all three fields that bind set, so they are null afterwards.
   */
  @Override public void unbind(T target) {
    target.searchTitle = null;
    target.mSwipeToLoadLayout = null;
    target.mRecyclerView = null;
  }
}
