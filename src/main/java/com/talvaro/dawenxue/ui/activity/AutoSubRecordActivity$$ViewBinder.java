/*
 * Connects AutoSubRecordActivity's view fields to its layout. bind looks up each of the five views
 * by id in the given source, casts the ones declared with a specific type and stores them on the
 * target. unbind sets the same fields back to null so the views are no longer held.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.ui.view.AutoSubRecyclerView;
import com.talvaro.dawenxue.view.TitleLayout;

public class AutoSubRecordActivity$$ViewBinder<T extends AutoSubRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so each of
    // these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.<TitleLayout>castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.<SwipeToLoadLayout>castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.<AutoSubRecyclerView>castView(view, R.id.swipe_target, "field 'swipeTarget'");
  }

  @Override
  public void unbind(T target) {
    target.titleLayout = null;
    target.swipeToLoadLayout = null;
    target.emptyView = null;
    target.errorView = null;
    target.swipeTarget = null;
  }
}
