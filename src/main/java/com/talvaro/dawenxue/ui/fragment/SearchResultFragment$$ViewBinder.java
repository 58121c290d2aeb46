/*
 * Ties SearchResultFragment's view fields to views looked up by id in a given source, and clears
 * them again. bind asks the Finder for each required id, casts it to the field's type where the
 * field is typed, and stores it on the target; unbind nulls the same seven fields. The fragment's
 * fields are only filled once bind has run.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so every one
    // of these views must exist in the source.
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The field name and the id differ here: mRecyclerView receives whatever view carries the
    // swipe_target id.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.swipe_target, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tvJudgeView, "field 'mTvJudgeView'");
    target.mTvJudgeView = finder.castView(view, R.id.tvJudgeView, "field 'mTvJudgeView'");
    view = finder.findRequiredView(source, R.id.none_layout, "field 'noneLayout'");
    // No castView call, so noneLayout is held as a plain View.
    target.noneLayout = view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'sameBookRecyclerView'");
    target.sameBookRecyclerView = finder.castView(view, R.id.recycler_view, "field 'sameBookRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'tvLoading'");
    target.tvLoading = view;
    view = finder.findRequiredView(source, R.id.loading_iv, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading_iv, "field 'loading'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, in the same order, so the target keeps no view references
    // afterwards.
    target.swipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.mTvJudgeView = null;
    target.noneLayout = null;
    target.sameBookRecyclerView = null;
    target.tvLoading = null;
    target.loading = null;
  }
}
