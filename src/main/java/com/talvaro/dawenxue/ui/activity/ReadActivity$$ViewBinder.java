/*
 * Binds the reader screen's ButterKnife views: bind looks up flReadWidget, readerToolBar and
 * rlBookReadRoot by id and assigns them to the matching fields of the target. unbind sets the same
 * three fields back to null.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.ui.view.ReaderToolBar;

public class ReadActivity$$ViewBinder<T extends com.talvaro.dawenxue.ui.activity.ReadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and castView fails if the view
    // is of the wrong type.
    view = finder.findRequiredView(source, R.id.flReadWidget, "field 'flReadWidget'");
    target.flReadWidget = finder.castView(view, R.id.flReadWidget, "field 'flReadWidget'");
    view = finder.findRequiredView(source, R.id.readerToolBar, "field 'readerToolBar'");
    target.readerToolBar = finder.castView(view, R.id.readerToolBar, "field 'readerToolBar'");
    view = finder.findRequiredView(source, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'");
    target.mRlBookReadRoot = finder.castView(view, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'");
  }

  /**
   * Clears every field bind set, so the target no longer holds those views.
   */
  @Override public void unbind(T target) {
    target.flReadWidget = null;
    target.readerToolBar = null;
    target.mRlBookReadRoot = null;
  }
}
