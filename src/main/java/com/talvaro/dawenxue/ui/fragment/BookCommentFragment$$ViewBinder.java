/*
 * Looks up the comment list's empty-state text, swipe-to-load container and recycler view by id
 * and stores them in the fragment, then nulls all three on unbind; bind must come first.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;

public class BookCommentFragment$$ViewBinder<T extends BookCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCommentEmpty, "field 'tvCommentEmpty'");
    target.tvCommentEmpty = finder.castView(view, R.id.tvCommentEmpty, "field 'tvCommentEmpty'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The id swipe_target differs from the field name, so the description quotes the field and a
    // failed lookup or cast names mRecyclerview.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.swipe_target, "field 'mRecyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.tvCommentEmpty = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerview = null;
  }
}
