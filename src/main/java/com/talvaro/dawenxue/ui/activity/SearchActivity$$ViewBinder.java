/*
 * Attaches the search screen's views to the target's fields by resource id, and detaches them
 * again. bind looks up each required view in source and stores it, using castView where the
 * field's type is narrower than View. unbind sets the same nine fields to null, so the views are
 * usable on the target only between the two calls.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;
import com.talvaro.dawenxue.view.tagview.SearchTagListView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the target field, so a missing or mistyped view can be
    // reported against that field.
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    // The field is a plain View, so the found view is stored without a cast.
    target.btnClear = view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = view;
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = view;
    view = finder.findRequiredView(source, R.id.hot_layout, "field 'hotLayout'");
    target.hotLayout = view;
    view = finder.findRequiredView(source, R.id.hot_list_view, "field 'hotListView'");
    target.hotListView = finder.castView(view, R.id.hot_list_view, "field 'hotListView'");
    view = finder.findRequiredView(source, R.id.last_layout, "field 'lastLayout'");
    target.lastLayout = view;
    view = finder.findRequiredView(source, R.id.last_list_view, "field 'lastListView'");
    target.lastListView = finder.castView(view, R.id.last_list_view, "field 'lastListView'");
    // The layout id recycler_view is stored in the field sameBookRecyclerView.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'sameBookRecyclerView'");
    target.sameBookRecyclerView = finder.castView(view, R.id.recycler_view, "field 'sameBookRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the target's references to the layout's views.
    target.editSearch = null;
    target.btnClear = null;
    target.btnCancel = null;
    target.btnDelete = null;
    target.hotLayout = null;
    target.hotListView = null;
    target.lastLayout = null;
    target.lastListView = null;
    target.sameBookRecyclerView = null;
  }
}
