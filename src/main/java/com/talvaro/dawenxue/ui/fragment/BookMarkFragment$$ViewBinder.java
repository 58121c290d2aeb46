/*
 * Binds BookMarkFragment's bookmark list, header text and empty-state layout to views found by id
 * in the given source. The fragment may touch those three fields only after bind has run, and
 * unbind sets them back to null.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BookMarkFragment$$ViewBinder<T extends BookMarkFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout that lacks any of the three ids fails during
   * bind instead of leaving a null field. castView then gives each view the type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_header_view, "field 'tvHeaderView'");
    target.tvHeaderView = finder.castView(view, R.id.tv_header_view, "field 'tvHeaderView'");
    view = finder.findRequiredView(source, R.id.bookmark_empty_view, "field 'bookmarkEmptyView'");
    target.bookmarkEmptyView = finder.castView(view, R.id.bookmark_empty_view, "field 'bookmarkEmptyView'");
  }

  /**
   * Clearing the fields means the fragment holds no references to the old view hierarchy.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvHeaderView = null;
    target.bookmarkEmptyView = null;
  }
}
