/*
 * Binds BookShelfFragment's pull-to-refresh layout, its cover list, the empty and error views and
 * the sign layout by id, and nulls all five fields on unbind.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;

public class BookShelfFragment$$ViewBinder<T extends BookShelfFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The cover list is found under the swipe_target id rather than an id named after its field,
    // so the layout has to give the list that id.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'bookShelfCoverRv'");
    target.bookShelfCoverRv = finder.castView(view, R.id.swipe_target, "field 'bookShelfCoverRv'");
    // emptyView and errorView are stored as plain View objects, so neither needs a cast.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = view;
    view = finder.findRequiredView(source, R.id.sign_ll, "field 'signLl'");
    target.signLl = finder.castView(view, R.id.sign_ll, "field 'signLl'");
  }

  /**
   * Setting all five fields to null releases the views bound above.
   */
  @Override public void unbind(T target) {
    target.swipeToLoadLayout = null;
    target.bookShelfCoverRv = null;
    target.emptyView = null;
    target.errorView = null;
    target.signLl = null;
  }
}
