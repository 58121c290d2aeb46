/*
 * Looks up five required views in a ManageSubRecordActivity layout through ButterKnife's Finder
 * and stores each in the matching field of the target activity. unbind later clears the same
 * fields. bind has to run before the activity reads any of these fields.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.TitleLayout;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;

public class ManageSubRecordActivity$$ViewBinder<T extends ManageSubRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source, and the quoted string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    // castView converts the view to the field's declared type. It reports the id and description
    // if the view is the wrong type.
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.sub_record_rv, "field 'subRecordRv'");
    target.subRecordRv = finder.castView(view, R.id.sub_record_rv, "field 'subRecordRv'");
    view = finder.findRequiredView(source, R.id.delete_iv, "field 'deleteIv'");
    target.deleteIv = finder.castView(view, R.id.delete_iv, "field 'deleteIv'");
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv'");
    target.deleteTv = finder.castView(view, R.id.delete_tv, "field 'deleteTv'");
    view = finder.findRequiredView(source, R.id.delete_ll, "field 'deleteLl'");
    target.deleteLl = finder.castView(view, R.id.delete_ll, "field 'deleteLl'");
  }

  @Override
  public void unbind(T target) {
    // Clears all five fields that bind set, so they must not be read again until bind runs.
    target.titleLayout = null;
    target.subRecordRv = null;
    target.deleteIv = null;
    target.deleteTv = null;
    target.deleteLl = null;
  }
}
