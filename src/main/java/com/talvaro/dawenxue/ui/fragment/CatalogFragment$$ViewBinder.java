/*
 * Binds CatalogFragment's chapter list, fast scroller and sticky header text by id, and fails if
 * any of them is missing from the layout. unbind nulls the three fields so the fragment keeps no
 * stale views.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.talvaro.dawenxue.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CatalogFragment$$ViewBinder<T extends CatalogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The scroller is only bound here. CatalogFragment.configViews attaches it to the list, so bind
   * has to run before configViews.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fastScroller, "field 'fastScroller'");
    target.fastScroller = finder.castView(view, R.id.fastScroller, "field 'fastScroller'");
    view = finder.findRequiredView(source, R.id.tv_header_view, "field 'tvHeaderView'");
    target.tvHeaderView = finder.castView(view, R.id.tv_header_view, "field 'tvHeaderView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.fastScroller = null;
    target.tvHeaderView = null;
  }
}
