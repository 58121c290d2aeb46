/*
 * Connects a YearRecordFragment's view fields to views looked up by resource id in a source, and
 * clears them again. bind fills four fields, and unbind nulls the same four, so the fields hold
 * views only between those calls.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;

public class YearRecordFragment$$ViewBinder<T extends com.talvaro.dawenxue.ui.fragment.YearRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field so that a failed lookup of a required view can report which field
    // was missing.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The empty and error views are stored as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = view;
  }

  /**
   * Nulling every bound field drops the target's references to the old views.
   */
  @Override public void unbind(T target) {
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.emptyView = null;
    target.errorView = null;
  }
}
