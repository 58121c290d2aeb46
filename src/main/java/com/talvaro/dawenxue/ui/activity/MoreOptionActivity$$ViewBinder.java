/*
 * Binds three required views from the given source into the activity's recycler, header text and
 * title fields, and nulls those fields again in unbind. A layout missing any of these ids makes
 * findRequiredView fail during bind rather than leave a field null.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.TitleLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MoreOptionActivity$$ViewBinder<T extends MoreOptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only names the field in the error raised when the view is missing or has
    // another type.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_header_view, "field 'tvHeaderView'");
    target.tvHeaderView = finder.castView(view, R.id.tv_header_view, "field 'tvHeaderView'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
  }

  /**
   * Clearing the fields drops the activity's references to views that are no longer in use.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvHeaderView = null;
    target.titleLayout = null;
  }
}
