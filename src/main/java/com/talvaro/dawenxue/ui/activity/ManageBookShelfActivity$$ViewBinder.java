/*
 * Connects the ManageBookShelfActivity's view fields to the views in its layout: bind looks up
 * each view by resource id and stores it in the target, and unbind clears every field that bind
 * set.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

public class ManageBookShelfActivity$$ViewBinder<T extends com.talvaro.dawenxue.ui.activity.ManageBookShelfActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent, and
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.book_shelf_cover_rv, "field 'bookShelfCoverRv'");
    target.bookShelfCoverRv = finder.castView(view, R.id.book_shelf_cover_rv, "field 'bookShelfCoverRv'");
    view = finder.findRequiredView(source, R.id.delete_iv, "field 'deleteIv'");
    target.deleteIv = finder.castView(view, R.id.delete_iv, "field 'deleteIv'");
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv'");
    target.deleteTv = finder.castView(view, R.id.delete_tv, "field 'deleteTv'");
    view = finder.findRequiredView(source, R.id.delete_ll, "field 'deleteLl'");
    target.deleteLl = finder.castView(view, R.id.delete_ll, "field 'deleteLl'");
  }

  /**
   * Nulls the same five fields that bind set, so the target stops holding the views.
   */
  @Override public void unbind(T target) {
    target.titleLayout = null;
    target.bookShelfCoverRv = null;
    target.deleteIv = null;
    target.deleteTv = null;
    target.deleteLl = null;
  }
}
